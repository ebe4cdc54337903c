/*
 * Declares an init entry point whose body performs no work.
 */
package com.evtara.tiktokhook.module;

public class DisableDoubleClickDigg {


    public static void init() {
    }



}
