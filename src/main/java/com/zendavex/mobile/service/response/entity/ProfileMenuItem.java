package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

/**
 * One entry of a profile menu section.
 */
public class ProfileMenuItem implements Serializable {
}
