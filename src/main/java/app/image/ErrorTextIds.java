/*
 * Holds one named integer constant, which DialogPresenter passes as its dialog theme.
 */
package app.image;

public final class ErrorTextIds {
    public static final int ERROR_TEXT = 2131952252;
}
