/*
 * Stores account names, auth passwords and account types in two SQLite tables, and each call works
 * on one of them. The public save, delete and get methods ask GameTypeUtils whether the reset
 * version is active. If it is, they use the accounttable methods; otherwise they use the
 * NostalgiaAccountTable methods. The ForGame variants route on a game code instead. Every method
 * that touches the database wraps its work in a transaction ended in a finally block, and logs and
 * swallows exceptions from inside its try block. Callers then see false, null, an empty list or an
 * empty AccountInfo rather than an error. The singleton constructor adds a missing accountType
 * column to both tables before any other call can reach the database.
 */
package com.velberia.android.cat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.utils.GameTypeUtils;

import java.util.ArrayList;

/**
 * One instance per process is shared through getInstance, and building it is the only place the
 * table schema is patched at runtime.
 */
public class DBManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    public static volatile DBManager instance = null;
    
    /**
     * Every method gets its SQLiteDatabase from this one helper, so all calls share the database
     * it caches.
     */
    private DatabaseHelper dbHelper = null;
    
    /**
     * Checks accounttable first, then NostalgiaAccountTable. DatabaseHelper.onCreate builds
     * accounttable without accountType, so on a fresh install the first check returns false and
     * the ALTER adds the column. NostalgiaAccountTable already has it and is left alone.
     */
    private DBManager(Context cxt) {
        super();
        // Holding the application context keeps the helper from retaining a shorter-lived context
        // such as an Activity.
        dbHelper = new DatabaseHelper(cxt.getApplicationContext());
        // Databases created by older versions may lack the accountType column
        if (!hasAccountTypeColumnInAccountTable()) {
            addAccountTypeColumnToAccountTable();
        }
        if (!hasAccountTypeColumnInNostalgiaTable()) {
            addAccountTypeColumnToNostalgiaTable();
        }
    }
    
    /**
     * Adds a new accounttable row with all three fields without checking for an existing name.
     * saveAccountTable calls it only after hasAccountTable returned false.
     */
    private boolean insertIntoAccountTable(AccountInfo info) {
        boolean success = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("accountName", info.getAccountName());
            values.put("authPasswd", info.getAuthPasswd());
            values.put("accountType", info.getAccountType());
            
            // The transaction starts after the values are built. endTransaction in the finally
            // block commits only if setTransactionSuccessful was reached, and otherwise rolls
            // back.
            db.beginTransaction();
            
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so any
            // other row id counts as success.
            if (db.insert(DatabaseHelper.ACCOUNTTABLE, null, values) != -1) {
                success = true;
            }
            
            db.setTransactionSuccessful();
            Log.d("DBManager", "insert account " + info.getAccountName()
                    + " success:" + success);
        } catch (Exception e) {
            Log.d("DBManager", "insert account error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        return success;
    }

    /**
     * Rewrites authPasswd and accountType on every NostalgiaAccountTable row whose accountName
     * equals the given name exactly, and writes accountName back unchanged. If two rows share the
     * name, both are updated and the result is still true.
     */
    private boolean updateNostalgiaAccount(AccountInfo info) {
        boolean success = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            
            ContentValues values = new ContentValues();
            values.put("accountName", info.getAccountName());
            values.put("authPasswd", info.getAuthPasswd());
            values.put("accountType", info.getAccountType());

            String whereClause = "accountName=?";
            String[] whereArgs = new String[] {
                info.getAccountName()
            };
            // update returns the number of affected rows, so 0 means no row has this name and the
            // method returns false.
            if (db.update(DatabaseHelper.TABLE_NAME, values, whereClause, whereArgs) > 0) {
                success = true;
            }

            db.setTransactionSuccessful();
            Log.d("DBManager", "update account " + info.getAccountName()
                    + " success:" + success);
        } catch (Exception e) {
            Log.d("DBManager", "update acount error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        
        return success;
    }

    /**
     * Same as updateNostalgiaAccount but against accounttable, and reached from saveAccountTable
     * after hasAccountTable found the name.
     */
    private boolean updateAccountTable(AccountInfo info) {
        boolean success = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            
            ContentValues values = new ContentValues();
            values.put("accountName", info.getAccountName());
            values.put("authPasswd", info.getAuthPasswd());
            values.put("accountType", info.getAccountType());

            String whereClause = "accountName=?";
            String[] whereArgs = new String[] {
                info.getAccountName()
            };
            if (db.update(DatabaseHelper.ACCOUNTTABLE, values, whereClause, whereArgs) > 0) {
                success = true;
            }

            db.setTransactionSuccessful();
            Log.d("DBManager", "update account " + info.getAccountName()
                    + " success:" + success);
        } catch (Exception e) {
            Log.d("DBManager", "update acount error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        
        return success;
    }

    /**
     * Appends a nullable accountType column, so existing rows hold NULL in it. If the column
     * already exists, SQLite rejects the ALTER; the exception is logged and the transaction rolls
     * back, leaving the schema as it was.
     */
    private void addAccountTypeColumnToNostalgiaTable() {
        Log.d("DBManager", "add accountType start.");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL("ALTER TABLE "
                       + DatabaseHelper.TABLE_NAME
                       + " ADD accountType varchar(20)");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBManager", "add accountType error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        Log.d("DBManager", "add accountType finished.");
    }

    /**
     * Called by the constructor when hasAccountTypeColumnInAccountTable reports the column
     * missing, which is the case for every database freshly built by DatabaseHelper.onCreate.
     */
    private void addAccountTypeColumnToAccountTable() {
        Log.d("DBManager", "add accountType start.");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL("ALTER TABLE "
                       + DatabaseHelper.ACCOUNTTABLE
                       + " ADD accountType varchar(20)");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBManager", "add accountType error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        Log.d("DBManager", "add accountType finished.");
    }
    
    /**
     * Reports whether NostalgiaAccountTable holds at least one row whose accountName matches
     * exactly. A failed query counts as absent, which sends saveNostalgiaAccount down the insert
     * path.
     */
    private boolean hasNostalgiaAccount(AccountInfo info) {
        boolean ishas = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("SELECT * FROM " + DatabaseHelper.TABLE_NAME
                                + " where accountName=? ",
                                new String[] {
                                    info.getAccountName()
                                });
            // Any count above zero means present; duplicates of the same name are not
            // distinguished from a single row.
            if (cursor.getCount() > 0)
                ishas = true;
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBManager", "query acount error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        
        return ishas;
    }

    /**
     * Detects the column from the result set's column names, which SQLite supplies even when the
     * table has no rows.
     */
    private boolean hasAccountTypeColumnInNostalgiaTable() {
        boolean ishas = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("SELECT * FROM " + DatabaseHelper.TABLE_NAME, null);
            int colIndex = cursor.getColumnIndex("accountType");
            // getColumnIndex returns -1 for a missing column. The test is > 0 rather than >= 0,
            // which still works because _id is created as the first column, so accountType never
            // sits at index 0.
            if (colIndex > 0) {
                ishas =  true;
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBManager", "check if it exists accountType error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        return ishas;
    }

    /**
     * Checks whether accounttable holds a row with exactly this accountName, not whether the table
     * exists; a failed query yields false.
     */
    private boolean hasAccountTable(AccountInfo info) {
        boolean ishas = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("SELECT * FROM " + DatabaseHelper.ACCOUNTTABLE
                                + " where accountName=? ",
                                new String[] {
                                    info.getAccountName()
                                });
            if (cursor.getCount() > 0)
                ishas = true;
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBManager", "query acount error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        
        return ishas;
    }

    /**
     * Same column test as hasAccountTypeColumnInNostalgiaTable, applied to accounttable; the
     * constructor runs it before the Nostalgia check.
     */
    private boolean hasAccountTypeColumnInAccountTable() {
        boolean ishas = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("SELECT * FROM " + DatabaseHelper.ACCOUNTTABLE, null);
            int colIndex = cursor.getColumnIndex("accountType");
            if (colIndex > 0) {
                ishas =  true;
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBManager", "check if it exists accountType error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        return ishas;
    }
    
    /**
     * The unsynchronized test skips the lock once the instance exists. The second test inside the
     * lock stops two threads that both saw null from building two managers. Only the first call's
     * context is used; later calls ignore theirs.
     */
    public static DBManager getInstance(Context cxt) {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(cxt.getApplicationContext());
                }
            }
        }
        return instance;
    }
    
    /**
     * Adds a new NostalgiaAccountTable row. It is reached only from saveNostalgiaAccount after the
     * name was not found, and returns true when insert gave a row id other than -1.
     */
    private boolean insertIntoNostalgiaAccountTable(AccountInfo info) {
        boolean success = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("accountName", info.getAccountName());
            values.put("authPasswd", info.getAuthPasswd());
            values.put("accountType", info.getAccountType());

            db.beginTransaction();

            if (db.insert(DatabaseHelper.TABLE_NAME, null, values) != -1) {
                success = true;
            }

            db.setTransactionSuccessful();
            Log.d("DBManager", "insert account " + info.getAccountName()
                    + " success:" + success);
        } catch (Exception e) {
            Log.d("DBManager", "insert account error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        return success;
    }
    
    /**
     * Insert-or-update keyed on accountName. isResetVersion true writes to accounttable and false
     * writes to NostalgiaAccountTable, and the result of the chosen update or insert is returned.
     */
    public boolean saveAccount(AccountInfo info) {
        if (GameTypeUtils.getInstance().isResetVersion()) {
            return saveAccountTable(info);
        } else return saveNostalgiaAccount(info);
    }

    /**
     * Looks the name up first, then updates when found or inserts when not. The lookup and the
     * write each run in their own transaction.
     */
    public boolean saveNostalgiaAccount(AccountInfo info) {
        if (hasNostalgiaAccount(info)) {
            return updateNostalgiaAccount(info);
        }
        else {
            return insertIntoNostalgiaAccountTable(info);
        }
    }

    /**
     * Same insert-or-update flow as saveNostalgiaAccount, against accounttable.
     */
    public boolean saveAccountTable(AccountInfo info) {
        if (hasAccountTable(info)) {
            return updateAccountTable(info);
        }
        else {
            return insertIntoAccountTable(info);
        }
    }
    
    /**
     * Routes on the same isResetVersion flag as saveAccount, so it deletes from the table that
     * saveAccount last wrote to under that flag.
     */
    public void deleteAccount(String accountname) {
        if (GameTypeUtils.getInstance().isResetVersion()) {
            deleteAccountTableEntry(accountname);
        } else deleteNostalgiaAccount(accountname);
    }

    /**
     * Removes all NostalgiaAccountTable rows with exactly this name. A name with no rows deletes
     * nothing, but success is still logged because the count from delete is not checked.
     */
    public void deleteNostalgiaAccount(String accountname) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            String whereClause = "accountName=?";
            String[] whereArgs = new String[] {
                accountname
            };
            db.delete(DatabaseHelper.TABLE_NAME, whereClause, whereArgs);
            db.setTransactionSuccessful();
            Log.d("DBManager", "delete account success.");
        } catch (Exception e) {
            Log.d("DBManager", "delete account error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same as deleteNostalgiaAccount, against accounttable.
     */
    public void deleteAccountTableEntry(String accountname) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            String whereClause = "accountName=?";
            String[] whereArgs = new String[] {
                accountname
            };
            db.delete(DatabaseHelper.ACCOUNTTABLE, whereClause, whereArgs);
            db.setTransactionSuccessful();
            Log.d("DBManager", "delete account success.");
        } catch (Exception e) {
            Log.d("DBManager", "delete account error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads from the table chosen by isResetVersion; see queryAccountInfo and
     * queryNostalgiaAccountInfo for the no-match result.
     */
    public AccountInfo getAccountInfo(String account) {
        if (GameTypeUtils.getInstance().isResetVersion()) {
            return queryAccountInfo(account);
        } else return queryNostalgiaAccountInfo(account);
    }
    
    /**
     * Routes on the game code instead of the global flag. "jx3" in any letter case, for example
     * "JX3", reads accounttable, and any other code reads NostalgiaAccountTable. gameCode must be
     * non-null, since equalsIgnoreCase is called on it.
     */
    public AccountInfo getAccountInfoForGame(String gameCode, String account) {
        if (gameCode.equalsIgnoreCase("jx3")) {
            return queryAccountInfo(account);
        }
        return queryNostalgiaAccountInfo(account);
    }
    
    /**
     * Lists every row of the table chosen by isResetVersion, with names lowercased.
     */
    public ArrayList<AccountInfo> getAccountList() {
        if (GameTypeUtils.getInstance().isResetVersion()) {
            return queryAccountList();
        } else return queryNostalgiaAccountList();
    }

    /**
     * Returns the stored password for the name from the table chosen by isResetVersion, or null
     * when none is found.
     */
    public String getAuthPassword(String account) {
        if (GameTypeUtils.getInstance().isResetVersion()) {
            return queryAuthPassword(account);
        } else return queryNostalgiaAuthPassword(account);
    }
    
    /**
     * Uses the same "jx3" routing as getAccountInfoForGame and also needs a non-null gameCode.
     */
    public String getAuthPasswordForGame(String gameCode, String account) {
        Log.i("DBManager", "getAuthPassword, gameCode = " + gameCode +"account = " + account);
        if (gameCode.equalsIgnoreCase("jx3")) {
            return queryAuthPassword(account);
        } else return queryNostalgiaAuthPassword(account);
    }
    
    /**
     * Exposes the shared helper, so callers can open the same database this manager uses.
     */
    public DatabaseHelper getDbHelper() {
        return dbHelper;
    }
    
    /**
     * Returns the first row matching the name. When no row matches or the query fails, it returns
     * the AccountInfo from the no-argument constructor, so callers never get null and must check
     * its fields.
     */
    public AccountInfo queryNostalgiaAccountInfo(String account) {
        AccountInfo info = new AccountInfo();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM " + DatabaseHelper.TABLE_NAME
                            + " where accountName=? ", new String[] {
                        account
                    });

            if (cursor.moveToFirst()) {
                // The lookup matched exactly, but the returned name is lowercased: a row stored as
                // "Alice" is found only by "Alice" and comes back as "alice".
                String accountname = cursor.getString(
                        cursor.getColumnIndex("accountName")).toLowerCase();
                String authpasswd = cursor.getString(cursor
                        .getColumnIndex("authPasswd"));
                // Rows that existed before the column was added hold NULL here, and getString
                // returns null for them.
                String accountType = cursor.getString(cursor
                        .getColumnIndex("accountType"));
                info = new AccountInfo(accountname, authpasswd, accountType);
            }
            cursor.close();
            db.setTransactionSuccessful();
            Log.d("DBManager", "get acount info success.");
        } catch (Exception e) {
            Log.d("DBManager", "get acount info error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        return info;
    }
    
    /**
     * Reads every row of NostalgiaAccountTable into a new list. An empty table gives an empty
     * list, never null.
     */
    public ArrayList<AccountInfo> queryNostalgiaAccountList() {
        ArrayList<AccountInfo> infoList = new ArrayList<AccountInfo>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("SELECT * FROM "
                                + DatabaseHelper.TABLE_NAME, null);

            // A fresh cursor sits before the first row, so the first moveToNext lands on row one
            // and the loop ends after the last.
            while (cursor.moveToNext()) {
                // If a row's accountName is NULL, toLowerCase throws and the catch ends the loop,
                // so the list holds only the rows read before it.
                String accountName = cursor.getString(
                        cursor.getColumnIndex("accountName")).toLowerCase();
                String authpasswd = cursor.getString(cursor
                        .getColumnIndex("authPasswd"));
                String accountType = cursor.getString(cursor
                        .getColumnIndex("accountType"));
                AccountInfo info = new AccountInfo(accountName, authpasswd, accountType);
                infoList.add(info);
            }

            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBManager", "query acounts list error. Exception is " + 
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        return infoList;
    }

    /**
     * Returns authPasswd of the first matching row. The result is null when the name is absent,
     * the stored password is NULL, or the query fails.
     */
    public String queryNostalgiaAuthPassword(String account) {
        Log.d("DBManager", "getNostalgiaVersionAuthPassword " + ", account = " + account);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String authpasswd = null;
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM " + DatabaseHelper.TABLE_NAME
                            + " where accountName=? ", new String[] {
                        account
                    });
            // On a fresh cursor moveToNext acts like moveToFirst, and any further matching rows
            // are ignored.
            if (cursor.moveToNext()) {
                authpasswd = cursor.getString(cursor.getColumnIndex("authPasswd"));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBManager", "query authpasswd error. Exception is " +
                                e.getMessage());

        } finally {
            db.endTransaction();
        }
        return authpasswd;
    }
    
    /**
     * Same as queryNostalgiaAccountInfo but against accounttable, including the lowercased name
     * and the empty AccountInfo when nothing matches.
     */
    public AccountInfo queryAccountInfo(String account) {
        AccountInfo info = new AccountInfo();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM " + DatabaseHelper.ACCOUNTTABLE
                            + " where accountName=? ", new String[] {
                        account
                    });

            if (cursor.moveToFirst()) {
                String accountname = cursor.getString(
                        cursor.getColumnIndex("accountName")).toLowerCase();
                String authpasswd = cursor.getString(cursor
                        .getColumnIndex("authPasswd"));
                String accountType = cursor.getString(cursor
                        .getColumnIndex("accountType"));
                info = new AccountInfo(accountname, authpasswd, accountType);
            }
            cursor.close();
            db.setTransactionSuccessful();
            Log.d("DBManager", "get acount info success.");
        } catch (Exception e) {
            Log.d("DBManager", "get acount info error. Exception is " +
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        return info;
    }

    /**
     * Same as queryNostalgiaAccountList but against accounttable.
     */
    public ArrayList<AccountInfo> queryAccountList() {
        ArrayList<AccountInfo> infoList = new ArrayList<AccountInfo>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("SELECT * FROM "
                                + DatabaseHelper.ACCOUNTTABLE, null);

            while (cursor.moveToNext()) {
                String accountName = cursor.getString(
                        cursor.getColumnIndex("accountName")).toLowerCase();
                String authpasswd = cursor.getString(cursor
                        .getColumnIndex("authPasswd"));
                String accountType = cursor.getString(cursor
                        .getColumnIndex("accountType"));
                AccountInfo info = new AccountInfo(accountName, authpasswd, accountType);
                infoList.add(info);
            }

            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBManager", "query acounts list error. Exception is " + 
                                e.getMessage());
        } finally {
            db.endTransaction();
        }
        return infoList;
    }
    
    /**
     * Same as queryNostalgiaAuthPassword but against accounttable, returning null when nothing is
     * found.
     */
    public String queryAuthPassword(String account) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String authpasswd = null;
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM " + DatabaseHelper.ACCOUNTTABLE
                            + " where accountName=? ", new String[] {
                        account
                    });
            if (cursor.moveToNext()) {
                authpasswd = cursor.getString(cursor.getColumnIndex("authPasswd"));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("DBManager", "query authpasswd error. Exception is " +
                                e.getMessage());

        } finally {
            db.endTransaction();
        }
        return authpasswd;
    }
}
