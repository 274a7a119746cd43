/*
 * Callback contract for components that react to the back button.
 */
package app.player2;

public interface BackButtonHandler {

    void onBackButtonPressed();
}
