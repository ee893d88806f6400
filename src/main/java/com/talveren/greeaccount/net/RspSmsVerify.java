/*
 * Response to SMS code verification, with no fields beyond those of RspBase.
 */
package com.talveren.greeaccount.net;

public class RspSmsVerify extends RspBase {

}
