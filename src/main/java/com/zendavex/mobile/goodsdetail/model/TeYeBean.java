package com.zendavex.mobile.goodsdetail.model;

import java.io.Serializable;

/**
 * A recommendation entry of the goods detail's teye_list (kept as parsed; no screen reads it).
 */
public class TeYeBean implements Serializable {
}
