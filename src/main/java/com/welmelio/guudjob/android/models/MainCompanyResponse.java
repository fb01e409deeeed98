package com.welmelio.guudjob.android.models;

import android.app.Activity;

/**
 * Modelo de la respuesta de una empresa a una valoración que al contrario que la subclase
 * {@link CompanyResponse} no se puede seleccionar y navegar al detalle de dicha empresa.
 * Implementa la clase abstracta {@link Response} que define algunos atributos básicos para
 * cualquier respuesta de cualquier propietario de una valoración.
 */
public class MainCompanyResponse extends Response {

    /**
     * Does nothing on purpose, so this owner cannot be opened.
     */
    @Override
    public void navigateToOwnerDetail(Activity activity, final String companyId) {}
}
