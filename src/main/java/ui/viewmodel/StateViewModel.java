package ui.viewmodel;

import androidx.lifecycle.h0_2;

/**
 * Holds a single label string, which stays null until it is assigned.
 */
public final class StateViewModel extends h0_2 {

    public String label;

}
