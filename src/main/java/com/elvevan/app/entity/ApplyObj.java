/*
 * Declares no members of its own; everything it offers comes from BaseObj.
 */
package com.elvevan.app.entity;

public class ApplyObj extends BaseObj {
	
}
