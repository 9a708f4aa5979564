/*
 * Names the BathRecord table and columns; the values must match the adapter's SQL and
 * ContentValues keys.
 */
package com.galdarix.haiqu.db;

public final class BathRecord$Table
{
  public static final String TABLE_NAME = "BathRecord";
  
  public static final String ID = "id";
  
  public static final String MONEY = "money";
  
  public static final String OPENID = "openId";
  
  public static final String MAC = "mac";
  
  public static final String STUNO = "stuNo";
}
