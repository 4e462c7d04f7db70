/*
 * Declares the practice mode picker's callbacks: the modes, or an error.
 */
package unnamed;

import com.raltavio.client.module.word.PracticeModeBean;

/**
 * The practice mode picker.
 */
public interface PracticeModeView {
    void showModes(PracticeModeBean modeBean);

    void showError(String message);
}
