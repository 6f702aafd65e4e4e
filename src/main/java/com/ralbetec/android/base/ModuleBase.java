/*
 * An empty class with no fields, constructors or methods of its own.
 */
package com.ralbetec.android.base;

public class ModuleBase {
}
