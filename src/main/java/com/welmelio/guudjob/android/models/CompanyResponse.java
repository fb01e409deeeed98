package com.welmelio.guudjob.android.models;

import android.app.Activity;
import android.content.Intent;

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

        // The company router is named by its class name, with the extras its launcher puts, so the
        // models do not need the screens' classes to compile.
        activity.startActivity(new Intent().setClassName(activity,
                "com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity")
                .putExtra("companyId", companyId)
                .putExtra("createRating", false));
    }
}
