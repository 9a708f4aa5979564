/*
 * Holds a database name and version as compile-time constants.
 */
package com.galdarix.haiqu.db;

//Application的数据库信息
public class AppDataBase {

    public static final String NAME = "AppDataBase";

    public static final int VERSION = 1;
}
