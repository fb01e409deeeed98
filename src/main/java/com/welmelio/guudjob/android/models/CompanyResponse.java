package com.welmelio.guudjob.android.models;

import android.app.Activity;

import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity;

/**
 * Modelo de la respuesta de una empresa a una valoración. Implementa la clase abstracta
 * {@link Response} que define algunos atributos básicos para cualquier respuesta de
 * cualquier propietario de una valoración.
 */
public class CompanyResponse extends Response {

    /**
     * Opens the detail screen of the company whose id is given. The final false is passed through
     * to the router.
     */
    @Override
    public void navigateToOwnerDetail(Activity activity, String companyId) {

        CompanyRouterActivity.Companion.start(activity, companyId, false);
    }
}
