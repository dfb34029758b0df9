/*
 * OrmLite helper for a SQLite database with two tables, created from the WShopCarBean and
 * WProuctDetailBean classes, with a DAO for each that is made on first use. Any version change
 * drops both tables and rebuilds them empty.
 */
package cn.tormerio.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The guest's cart: shops (WShopCarBean) and their lines (WProuctDetailBean).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "shopcar.db";
	/**
	 * Raising this makes onUpgrade run on existing installs, which deletes all stored cart rows.
	 */
	private static final int DATABASE_VERSION = 1;
	private Dao<WShopCarBean, Integer> shopCarDao;
	private Dao<WProuctDetailBean, Integer> productDetailDao;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, WShopCarBean.class);
			TableUtils.createTable(connectionSource, WProuctDetailBean.class);
		} catch (SQLException e) {
			// onCreate cannot declare the checked SQLException, so it is wrapped and rethrown.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true argument makes TableUtils ignore errors, so a table that is already missing
			// does not stop the upgrade.
			TableUtils.dropTable(connectionSource, WShopCarBean.class, true);
			TableUtils.dropTable(connectionSource, WProuctDetailBean.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		// Recreates both tables, now empty, after the drops.
		onCreate(database, connectionSource);
	}

	public Dao<WShopCarBean, Integer> getWShopCarBeanDao() throws SQLException {
		// Created on the first call and reused by every later call.
		if (shopCarDao == null) {
			shopCarDao = getDao(WShopCarBean.class);
		}
		return shopCarDao;
	}

	public Dao<WProuctDetailBean, Integer> getWProuctDetailBeanDao() throws SQLException {
		if (productDetailDao == null) {
			productDetailDao = getDao(WProuctDetailBean.class);
		}
		return productDetailDao;
	}
}
