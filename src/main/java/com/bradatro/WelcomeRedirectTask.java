/*
 * Runnable that starts the welcome activity's nextIntent and then finishes the welcome screen, so
 * pressing Back does not return to it.
 */
package com.bradatro;

class WelcomeRedirectTask implements Runnable {

    final WeclomeActivity activity;

    WelcomeRedirectTask(WeclomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(activity.nextIntent);
        activity.finish();
    }
}
