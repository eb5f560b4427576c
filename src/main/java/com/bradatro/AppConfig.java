/*
 * Compile-time debug switch that gates diagnostic toasts in the update dialogs' key listeners.
 */
package com.bradatro;

public final class AppConfig {
	public static final boolean debug = false;
}
