/*
 * Android ViewModel that holds one text label, kept across configuration changes.
 */
package ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {

    public String label;

}
