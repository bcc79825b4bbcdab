package com.zendavex.ipoint.http;

/**
 * The events the shop screens post on EventBus; each carries no data, its type tells what happened.
 */
public class BusEvent {

    /** The member signed in. */
    public static class LoginSuccessEvent {
    }

    /** The member signed out. */
    public static class LogOutSuccessEvent {
    }

    /** A cart quantity changed and the totals were fetched again. */
    public static class CartQtyChangeEvent {
    }

    /** The recommended goods arrived. */
    public static class GetRecommendGoodsSuccessEvent {
    }

    /** A delivery address was added, changed or removed. */
    public static class AddressStateChangeEvent {
    }
}
