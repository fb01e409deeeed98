/*
 * Holder whose render step does nothing, leaving the row's view as created.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;

class PlaceholderViewHolder extends NotificationViewHolder{

    PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void render() {

    }
}
