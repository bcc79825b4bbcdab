/*
 * Declares an interface with no members, so implementing it adds only a type.
 */
package com.elnorix.framework.net;

public interface Marker {
}
