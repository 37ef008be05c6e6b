/*
 * Integer result codes for callers: 0, 1 and 2 mark failure, success and not logged in, and the
 * values from 10000 up name specific error kinds; every value is distinct, so callers can switch
 * on them.
 */
package com.mimetra.sdk.platform;

/**
 * @ClassName: StatusCode
 * @Description: statuscode and callback for CPs.
 */
public class StatusCode {

    public static final int FAILED = 0;

    public static final int SUCCESS = 1;

    public static final int NOT_LOGIN = 2;

    public static final int NETWORK_EXCEPTION = 10000;

    public static final int SERVER_EXCEPTION = 10001;

    public static final int CANCEL = 10002;

    public static final int OTHER_EXCEPTION = 10003;

    public static final int FACEBOOK_BINDED = 10012;

    public static final int PRODUCTID_EXCEPTION = 10008;

    public static final int PURCHASE_EXCEPTION = 10009;

    public static final int REQUEST_ORDERID_FAILED = 10010;

    public static final int REQUEST_SEND_FAILED = 10011;

}
