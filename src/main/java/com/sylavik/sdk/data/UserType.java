/*
 * Two kinds of user; UserInformation resets to ANYNOMOUS_TYPE in initUserInformation.
 */
package com.sylavik.sdk.data;

public enum UserType {
	ANYNOMOUS_TYPE, FACEBOOK_TYPE;
}
