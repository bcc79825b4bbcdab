/*
 * Serializable type with no fields or methods of its own.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class MemberShare implements Serializable {
}
