/*
 * Declares an empty class with no fields or methods.
 */
package com.evtara.tiktokhook.module;

public class StatusBarImm {

}
