/*
 * Declares a type with no fields, methods or parent besides Object.
 */
package com.galdarix.haiqu.bean.response;

public class Money{
}
