// Replacement for the bottom sheet library (not served): the app only declares a field of this
// type, so the class is empty.
package com.mingle.sweetpick;

/**
 * An unused bottom sheet type.
 */
public class SweetSheet {
}
