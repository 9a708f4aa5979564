/*
 * Names the HistorySearch table and its three columns, matching the adapter's strings.
 */
package com.galdarix.haiqu.db;

public final class HistorySearch$Table
{
  public static final String TABLE_NAME = "HistorySearch";
  
  public static final String ID = "id";
  
  public static final String KEYWORD = "keyWord";
  
  public static final String TIMEMILLIS = "timeMillis";
}
