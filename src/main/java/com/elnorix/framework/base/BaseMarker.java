/*
 * An empty class with no fields, methods or behavior of its own.
 */
package com.elnorix.framework.base;

public class BaseMarker {
}
