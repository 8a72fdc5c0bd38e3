/*
 * Keeps the app's local SQLite data: packing lists and their items, a catalogue of item names,
 * countries, states and airlines, saved co-travellers, an activity log, and flight search history
 * with its child and infant rows. The constructor copies a bundled database from the app's assets
 * into the databases folder when no file is there yet, then opens that file into the db field,
 * which the data methods and the nested table helpers all use. Most methods catch their own
 * failures and return their starting value, such as an empty list, 0, false or null. Search
 * history from saveListOfSearchHistory or insertSearchHistory gets its ChildInfo rows only after
 * the parent insert yields a positive id.
 */
package com.meldarel.travelguzs.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.meldarel.travelguzs.ActivityLog;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Airline;
import com.meldarel.travelguzs.flight.flightbooking.pojo.BaseCountry;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Country;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.flight.pojo.FlightHistory;
import com.meldarel.travelguzs.flight.pojo.TravellerSelection;
import com.meldarel.travelguzs.helper.AppUtility;
import com.meldarel.travelguzs.packinglist.pojo.Item;
import com.meldarel.travelguzs.packinglist.pojo.ItemIndexComparator;
import com.meldarel.travelguzs.packinglist.pojo.PackingList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Directory holding the database file, ending in a slash; copyDB, checkIfDBExists and openDB
	 * each append the file name "TravelGuzs" to it.
	 */
	@SuppressLint("SdCardPath")
	private String DB_PATH;
	private Context mContext;

	/**
	 * Connection opened by openDB on the copied file. The data methods work through it rather than
	 * through the helper's getReadableDatabase or getWritableDatabase.
	 */
	private SQLiteDatabase db;

	/**
	 * Prepares the database in a fixed order: choose the directory, copy the asset only if the
	 * file is missing, then open it. A file already on the device is not replaced here, so a
	 * changed asset reaches only a device with no file yet.
	 */
	public DBHelper(Context context) {
		super(context, DbConstant.DB_NAME, null, DbConstant.DB_VERSION);
		this.mContext = context;
		double sdkVersion = Build.VERSION.SDK_INT;

		if (sdkVersion >= 4.2) {
			DB_PATH = mContext.getApplicationInfo().dataDir + "/databases/";
		} else {
			DB_PATH = context.getFilesDir().getPath() + mContext.getPackageName() + "/databases/";

		}

		// On first run, getReadableDatabase makes the helper create its databases folder, and
		// close releases that connection before copyDB writes the asset's bytes into the folder. A
		// failed copy is only printed; openDB still runs afterwards.
		if (!checkIfDBExists()) {
			this.getReadableDatabase();
			this.close();
			try {
				this.copyDB();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Opening here means db is ready when the constructor returns; if opening fails, db stays
		// null and the data methods fall back to their default results inside their catch blocks.
		try {
			openDB();
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/**
	 * Empty because the tables come with the copied asset file, not from SQL run here; onUpgrade
	 * is empty too, so this class applies no schema change when DbConstant.DB_VERSION rises.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	/**
	 * This method copies a local database from assets
	 * 
	 * @throws IOException
	 */
	private void copyDB() throws IOException {
		// Streams the asset into DB_PATH in 1024-byte chunks, overwriting any file there. read
		// returns -1 at the end, which ends the loop, and a short last chunk is written with its
		// real length, so a 2500-byte asset goes out as 1024, 1024 and 452 bytes.
		InputStream mInput = mContext.getAssets().open("TravelGuzs");
		String strOutPath = DB_PATH + "TravelGuzs";
		OutputStream mOutput = new FileOutputStream(strOutPath);
		byte[] mBuffer = new byte[1024];
		int mLength;
		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	/**
	 * @return Checks if database exists
	 */
	private boolean checkIfDBExists() {
		File dbFile = new File(DB_PATH + "TravelGuzs");
		return dbFile.exists();
	}

	private boolean openDB() {
		String myPathToDB = DB_PATH + "TravelGuzs";
		// CREATE_IF_NECESSARY creates an empty file when none exists, so a missing copy does not
		// throw here; the later queries then fail inside their own catch blocks.
		db = SQLiteDatabase.openDatabase(myPathToDB, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return db != null;
	}

	@Override
	protected void finalize() throws Throwable {
		// Closes db if the object is garbage-collected while the connection is still open.
		if (db != null && db.isOpen())
			db.close();
		super.finalize();
	}

	/**
	 * Closes the connection opened by openDB and the helper's own one. After this, every method of
	 * this class fails inside its catch block and returns its default result.
	 */
	@Override
	public void close() {
		if (db != null)
			db.close();
		super.close();
	}

	/*
	 * TravelGuzs Packing List Methods
	 */
	public long addPackingList(String listName, int icon) {
		// Returns the new row id, 0 if an exception was caught, or -1 if SQLite reports a failed
		// insert.
		return TblPackingList.insert(db, listName, icon);
	}

	public void updateItemStatus(long itemId, boolean isChecked) {
		try {
			ContentValues values = new ContentValues();
			// Stored as 1 or 0; getPackingListsItems treats any nonzero Status as checked.
			values.put("Status", isChecked ? 1 : 0);
			db.update(TblPackingListItems.TBL_NAME, values, "Id" + "=?",
					new String[] { String.valueOf(itemId) });
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public ArrayList<PackingList> getPackingLists() {
		// Reads every packing list in query order and, for each one, runs a second query through
		// getPackingListsItems to fill its item list, so n lists cost n + 1 queries. Items keep
		// their stored Pos but are not sorted here.
		ArrayList<PackingList> result = new ArrayList<PackingList>();
		Cursor cursor = null;
		try {
			cursor = db.query(TblPackingList.TBL_NAME, null, null, null, null, null, null);
			// Indexes are looked up once before the loop; a column absent from the table gives -1,
			// the first read then throws, and the lists built so far are returned.
			int _idIndex = cursor.getColumnIndex("Id");
			int _nameIndex = cursor.getColumnIndex("Name");
			int _iconIndex = cursor.getColumnIndex("Icon");
			while (cursor.moveToNext()) {
				PackingList list = new PackingList(cursor.getString(_nameIndex), cursor.getInt(_iconIndex));
				list.id = cursor.getLong(_idIndex);
				// This nested query runs while the outer cursor is still open, on the same db
				// connection.
				list.mItemList.addAll(getPackingListsItems(list.id));
				result.add(list);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	public ArrayList<Item> getPackingListsItems(long packListId) {
		// Returns the items of one packing list, or an empty list for an unknown id. Each Item is
		// built from its Name and its Pos, then given its row id and a checked flag from Status.
		ArrayList<Item> result = new ArrayList<Item>();
		Cursor cursor = null;
		try {
			cursor = db.query(TblPackingListItems.TBL_NAME, null, "PackListId" + "=?",
					new String[] { String.valueOf(packListId) }, null, null, null);
			int _idIndex = cursor.getColumnIndex("Id");
			int _nameIndex = cursor.getColumnIndex("Name");
			int _statusIndex = cursor.getColumnIndex("Status");
			int _indexIndex = cursor.getColumnIndex("Pos");
			while (cursor.moveToNext()) {
				Item line = new Item(cursor.getString(_nameIndex), cursor.getInt(_indexIndex));
				line.id = cursor.getLong(_idIndex);
				line.isChecked = cursor.getInt(_statusIndex) == 0 ? false : true;
				result.add(line);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	public void resetAllItemStatus(long packingListId) {
		try {
			ContentValues values = new ContentValues();
			values.put("Status", 0);
			// Unchecks every item of the given list in a single update.
			db.update(TblPackingListItems.TBL_NAME, values, "PackListId" + "=?",
					new String[] { String.valueOf(packingListId) });
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public ArrayList<String> getAllListItems() {
		// Reads only the Name column of the TblItem catalogue table, which is separate from the
		// items placed in packing lists.
		ArrayList<String> result = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = db.query(TblItem.TBL_NAME, null, null, null, null, null, null);
			int _nameIndex = cursor.getColumnIndex("Name");
			while (cursor.moveToNext()) {
				result.add(cursor.getString(_nameIndex));
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	public ArrayList<String> getAllListItemsExcept(ArrayList<Item> itemsToExclude) {
		// Builds one "Name NOT LIKE ?" clause per excluded item, joined with AND, and binds each
		// name. Two items give "Name NOT LIKE ? AND Name NOT LIKE ?"; an empty list gives an empty
		// condition, so every catalogue name comes back. LIKE ignores case for ASCII letters and
		// treats % and _ in a name as wildcards, and a null name is bound as the text "null".
		ArrayList<String> result = new ArrayList<String>();
		Cursor cursor = null;
		try {
			StringBuilder condition = new StringBuilder();
			List<String> excludedNames = new ArrayList<String>();
			for (Item item : itemsToExclude) {
				condition.append((condition.length() > 0 ? " AND " : "") + "Name" + " NOT LIKE ?");
				excludedNames.add(String.valueOf(item.mName));
			}
			cursor = db.query(TblItem.TBL_NAME, null, condition.toString(),
					excludedNames.toArray(new String[excludedNames.size()]), null, null, null);
			int _nameIndex = cursor.getColumnIndex("Name");
			while (cursor.moveToNext()) {
				result.add(cursor.getString(_nameIndex));
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	public void addPackingListItem(long packingListId, String itemName) {
		// Each new item starts unchecked (status 0) and takes the next free position in its list
		// from TblPackingListItems.insert.
		TblPackingListItems.insert(db, packingListId, itemName, 0);
	}

	public void addPackingListItems(long packingListId, List<String> itemNameList) {
		// Inserts names one at a time in list order; each insert reads the current highest
		// position first, so three names added to a list whose highest Pos is 4 get 5, 6 and 7.
		for (String name : itemNameList) {
			TblPackingListItems.insert(db, packingListId, name, 0);
		}
	}

	void resetPackingListItemsIndex(long packingListId) {
		// After sorting with ItemIndexComparator, the first item in that order gets the item count
		// and each following one gets one less, so three items receive 3, 2 and 1. Each position
		// is written by its own update.
		try {
			ArrayList<Item> itemCol = getPackingListsItems(packingListId);
			Collections.sort(itemCol, new ItemIndexComparator());
			int itemColSize = itemCol.size();
			for (Item itemPackingList : itemCol) {
				updateItemIndex(itemPackingList.id, itemColSize);
				itemColSize = itemColSize - 1;
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public void updateItemIndex(long itemId, int position) {
		try {
			ContentValues values = new ContentValues();
			values.put("Pos", position);
			db.update(TblPackingListItems.TBL_NAME, values, "Id" + "=?",
					new String[] { String.valueOf(itemId) });
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public int getPackingListCount() {
		int result = 0;
		Cursor cursor = null;
		try {
			// Counts rows by running a full query and reading the cursor size; stays 0 if the
			// query fails.
			cursor = db.query(TblPackingList.TBL_NAME, null, null, null, null, null, null);
			result = cursor.getCount();
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	public void deletePackingList(long id) {
		try {
			// The list row goes first, then every item whose PackListId matches the same id.
			db.delete(TblPackingList.TBL_NAME, "Id" + "=?", new String[] { String.valueOf(id) });
			db.delete(TblPackingListItems.TBL_NAME, "PackListId" + "=?", new String[] { String
					.valueOf(id) });
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public void deletePackingListItem(long packingListId, long itemId) {
		try {
			// Deletes by itemId alone; packingListId is used only for the reset that follows.
			db.delete(TblPackingListItems.TBL_NAME, "Id" + "=?",
					new String[] { String.valueOf(itemId) });
			// Clears the checked state of every remaining item in the same list after the
			// deletion.
			resetAllItemStatus(packingListId); // for status update
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public void updatePackingListIcon(long packingListId, int icon) {
		try {
			ContentValues values = new ContentValues();
			values.put("Icon", icon);
			db.update(TblPackingList.TBL_NAME, values, "Id" + "=?",
					new String[] { String.valueOf(packingListId) });
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public void updatePackingListName(long packingListId, String packingListName) {
		try {
			ContentValues values = new ContentValues();
			values.put("Name", packingListName);
			db.update(TblPackingList.TBL_NAME, values, "Id" + "=?",
					new String[] { String.valueOf(packingListId) });
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/*
	 * /TravelGuzs Packing List Methods
	 */

	/*
	 * FlightBooking: Traveller table related the Methods
	 */
	public String getAirLinetName(String airlineCode) {
		Cursor cur = null;
		// Starts as the code itself, so an unknown code or a failed query returns the code
		// unchanged; only the first matching row's Name replaces it.
		String airlineNameResult = airlineCode;
		try {
			cur = db.query("Airline", null, "Code" + " = ?", new String[] { airlineCode }, null,
					null, null);
			int indName = cur.getColumnIndex("Name");
			if (cur.moveToNext()) {
				airlineNameResult = cur.getString(indName);
			}
		} catch (Exception e) {
			e.getStackTrace();
			return airlineCode;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return airlineNameResult;
	}

	public List<BaseCountry> getAllAirLinetName() {
		// When the query succeeds, the list starts with a placeholder shown as "[ None ]" with no
		// code or name set, then one entry per Airline row. The name is trimmed but the display
		// text is not: code "AB" with name "Example Air " gives name "Example Air" and display "AB
		// - Example Air ". A null name throws at trim, and the entries added so far are returned.
		List<BaseCountry> airlineCol = new ArrayList<BaseCountry>();
		Cursor cur = null;
		try {
			cur = db.query("Airline", null, null, null, null, null, null);
			int indCode = cur.getColumnIndex("Code");
			int indName = cur.getColumnIndex("Name");
			Airline airlineTrav = new Airline();
			airlineTrav.setAirlineDisplayName("[ None ]");
			airlineCol.add(airlineTrav);
			while (cur.moveToNext()) {
				Airline airline = new Airline();
				airline.setAirlineCode(cur.getString(indCode));
				airline.setAirlineName(cur.getString(indName).trim());
				airline.setAirlineDisplayName(cur.getString(indCode) + " - " + cur.getString(indName));
				airlineCol.add(airline);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return airlineCol;
	}

	@SuppressLint("DefaultLocale")
	public List<BaseCountry> getCountrys() {
		// Country names are uppercased with Locale.US, so the result does not change with the
		// device language. The Id is kept on each entry; getAllStateOfCountry filters State rows
		// by a CountryId of this kind.
		List<BaseCountry> countryCol = new ArrayList<BaseCountry>();
		Cursor cursor = null;
		try {
			cursor = db.query("Country", null, null, null, null, null, null);
			int _idIndex = cursor.getColumnIndex("Id");
			int _nameIndex = cursor.getColumnIndex("Name");
			int _codeIndex = cursor.getColumnIndex("Code");
			while (cursor.moveToNext()) {
				Country country = new Country();
				country.setId(cursor.getInt(_idIndex));
				country.setName(cursor.getString(_nameIndex).toUpperCase(Locale.US));
				country.setCode(cursor.getString(_codeIndex));
				countryCol.add(country);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return countryCol;
	}

	@SuppressLint("DefaultLocale")
	public List<BaseCountry> getAllStateOfCountry(int countryId) {
		// States come back as Country objects holding only name and code, with no id; their names
		// are uppercased with the device's default locale rather than Locale.US.
		List<BaseCountry> stateCol = new ArrayList<BaseCountry>();
		Cursor cursor = null;
		try {
			cursor = db.query("State", null, "CountryId" + " = ?",
					new String[] { String.valueOf(countryId) }, null, null, null);
			int _nameIndex = cursor.getColumnIndex("Name");
			int _codeIndex = cursor.getColumnIndex("Code");
			while (cursor.moveToNext()) {
				Country country = new Country();
				country.setName(cursor.getString(_nameIndex).toUpperCase());
				country.setCode(cursor.getString(_codeIndex));
				stateCol.add(country);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return stateCol;
	}

	/**
	 * Inserts each non-null traveller not already present. Service data is converted on the way
	 * in: the JSON birth date is reformatted, and the traveller type is derived from the birth date,
	 * and the row is stored as synced. Preferences keep the form's texts, as the booking looks up
	 * their codes. Local data is stored as
	 * given, except gender, which goes through AppUtility.getGenderStatus.
	 */
	public long saveCoTraverDetail(List<Traveller> travelerCol, boolean isWebserviceCall) {
		ContentValues values;
		// Returns the row id of the last insert that ran, -1 if SQLite rejected that insert, or 0
		// if nothing was inserted. A traveller skipped as a duplicate, or whose insert throws,
		// leaves the previous value in place.
		long surrogateKey = 0;
		for (Traveller traveller : travelerCol) {
			if (traveller != null) {
				// The duplicate check takes the same mode flag, so it compares against the form in
				// which each field is stored in that mode.
				if (!isCoTravellerAlreadyAvail(traveller, isWebserviceCall)) {
					try {
						values = new ContentValues();
						values.put("Prefix", traveller.getTitle());
						values.put("FirstName", traveller.getFirstName());
						values.put("MiddleName", traveller.getMiddleName());
						values.put("LastName", traveller.getLastName());
						values.put("PassportNo", traveller.getPassportNumber());
						values.put("PassportExpDt", traveller.getExpDt());
						values.put("TSARedressNo", traveller.getTasRedress());
						values.put("FreqFlyerNo", traveller.getFrequentFlyer());
						values.put("FreqFlyerAirline", traveller.getFrequentFlyerAirline());
						values.put("FreqFlyerAirlineCode", traveller.getFrequentFlyerAirlineCode());
						if (isWebserviceCall) {
							values.put("Gender", traveller.getGender());
							values.put("SeatPref", traveller.getSeatPref());
							values.put("MealPref", traveller.getMeafPref());
							values.put("SpecialService", traveller.getSpecialServices());
							values.put("DOB", AppUtility.getDtFromJsonDt(traveller.getBirthDate()));
							values.put("TravellerType",
									AppUtility.getCoTravellerTpye(traveller.getBirthDate()));
							// Service rows are marked with the text "true"; local inserts set no
							// IsSynced value here.
							values.put("IsSynced", "true");
						} else {
							values.put("Gender", AppUtility.getGenderStatus(traveller.getGender()));
							values.put("SeatPref", traveller.getSeatPref());
							values.put("MealPref", traveller.getMeafPref());
							values.put("SpecialService", traveller.getSpecialServices());
							values.put("DOB", traveller.getBirthDate());
							values.put("TravellerType", traveller.getTravellerType());
						}
						values.put("UserId", traveller.getUserId());
						surrogateKey = db.insert("CoTraveller", null, values);
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			}
		}
		return surrogateKey;
	}

	public boolean isCoTravellerAlreadyAvail(Traveller traveller, boolean isWebserviceCall) {
		// Service records match on first name, last name, gender as given and user id; local
		// records also match DOB and compare gender after AppUtility.getGenderStatus, the same
		// conversion saveCoTraverDetail applies before storing. Every value goes through
		// String.valueOf, so a null field is compared with the text "null" and never matches a
		// NULL column. A failed query returns false.
		boolean isAvail = false;
		Cursor cursor = null;
		try {
			if (isWebserviceCall) {
				cursor = db.query("CoTraveller", null, "FirstName = ?  AND "
						+ "LastName = ?  AND " + "Gender = ?" + " AND "
						+ "UserId = ?", new String[] { String.valueOf(traveller.getFirstName()),
						String.valueOf(traveller.getLastName()), String.valueOf(traveller.getGender()),
						String.valueOf(traveller.getUserId()) }, null, null, null, null);
			} else {
				cursor = db.query("CoTraveller", null, "FirstName = ?  AND "
						+ "LastName = ?  AND " + "DOB = ?  AND "
						+ "Gender = ?" + " AND " + "UserId = ?",
						new String[] { String.valueOf(traveller.getFirstName()),
								String.valueOf(traveller.getLastName()), String.valueOf(traveller.getBirthDate()),
								String.valueOf(AppUtility.getGenderStatus(traveller.getGender())),
								String.valueOf(traveller.getUserId()) }, null, null, null, null);
			}
			if (cursor.moveToFirst()) {
				isAvail = true;
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return isAvail;
	}

	public List<Traveller> getCoTravelerList(String userId, int travellerType, boolean isSyncCall) {
		// With isSyncCall true, travellerType is ignored and the user's rows whose IsSynced text
		// equals "false" are returned; otherwise the user's rows of that type. Gender is returned
		// as stored, unlike getCoTraveler which maps it through AppUtility.getGender, and
		// TSARedressNo and TravellerType are not read.
		List<Traveller> travellerCol = new ArrayList<Traveller>();
		Cursor cursor = null;
		try {
			if (isSyncCall) {
				cursor = db.query("CoTraveller", null, "UserId = ? AND "
						+ "IsSynced = ? ",
						new String[] { String.valueOf(userId), String.valueOf("false") }, null, null, null, null);
			} else {
				cursor = db.query("CoTraveller", null, "UserId = ? AND "
						+ "TravellerType = ? ",
						new String[] { String.valueOf(userId), String.valueOf(travellerType) }, null, null, null,
						null);
			}
			int _idIndex = cursor.getColumnIndex("Id");
			int prefixIndex = cursor.getColumnIndex("Prefix");
			int middleNameIndex = cursor.getColumnIndex("MiddleName");
			int passportIndex = cursor.getColumnIndex("PassportNo");
			int expDateIndex = cursor.getColumnIndex("PassportExpDt");
			int fnameIndex = cursor.getColumnIndex("FirstName");
			int lNameIndex = cursor.getColumnIndex("LastName");
			int _dobIndex = cursor.getColumnIndex("DOB");
			int _genderIndex = cursor.getColumnIndex("Gender");
			int seatPrefIndex = cursor.getColumnIndex("SeatPref");
			int mealPreffIndex = cursor.getColumnIndex("MealPref");
			int specialSerIndex = cursor.getColumnIndex("SpecialService");
			int freqFltNoIndex = cursor.getColumnIndex("FreqFlyerNo");
			int freqFltAirlineIndex = cursor.getColumnIndex("FreqFlyerAirline");
			int freqFltAirlineCodeIndex = cursor.getColumnIndex("FreqFlyerAirlineCode");
			int useIdIndex = cursor.getColumnIndex("UserId");
			while (cursor.moveToNext()) {
				Traveller traveller = new Traveller();
				traveller.setTravellerId(cursor.getLong(_idIndex));
				traveller.setTitle(cursor.getString(prefixIndex));
				traveller.setFirstName(cursor.getString(fnameIndex));
				traveller.setMiddleName(cursor.getString(middleNameIndex));
				traveller.setLastName(cursor.getString(lNameIndex));
				traveller.setBirthDate(cursor.getString(_dobIndex));
				traveller.setGender(cursor.getString(_genderIndex));
				traveller.setPassportNumber(cursor.getString(passportIndex));
				traveller.setExpDt(cursor.getString(expDateIndex));
				traveller.setSeatPref(cursor.getString(seatPrefIndex));
				traveller.setMeafPref(cursor.getString(mealPreffIndex));
				traveller.setSpecialServices(cursor.getString(specialSerIndex));
				traveller.setUserId(cursor.getString(useIdIndex));
				traveller.setFrequentFlyer(cursor.getString(freqFltNoIndex));
				traveller.setFrequentFlyerAirline(cursor.getString(freqFltAirlineIndex));
				traveller.setFrequentFlyerAirlineCode(cursor.getString(freqFltAirlineCodeIndex));
				travellerCol.add(traveller);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return travellerCol;
	}

	public void updateCotraveller(List<Traveller> travellerList) {
		// Marks rows as synced by id, one update per traveller; a failed update is skipped and the
		// loop goes on.
		for (Traveller traveller : travellerList) {
			try {
				ContentValues values = new ContentValues();
				values.put("IsSynced", true);
				db.update("CoTraveller", values, "Id" + "=?",
						new String[] { String.valueOf(traveller.getTravellerId()) });
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}

	public Traveller getCoTraveler(long cotravellerId) {
		// Returns null when no row has that id or the query fails, so callers must check for null.
		// Only the first row is read; gender is converted with AppUtility.getGender and
		// TravellerType is read as an int.
		Traveller traveller = null;
		Cursor cursor = null;
		try {
			cursor = db.query("CoTraveller", null, "Id" + " = ?",
					new String[] { String.valueOf(cotravellerId) }, null, null, null);
			int _idIndex = cursor.getColumnIndex("Id");
			int prefixIndex = cursor.getColumnIndex("Prefix");
			int fnameIndex = cursor.getColumnIndex("FirstName");
			int middleNameIndex = cursor.getColumnIndex("MiddleName");
			int lNameIndex = cursor.getColumnIndex("LastName");
			int _dobIndex = cursor.getColumnIndex("DOB");
			int _genderIndex = cursor.getColumnIndex("Gender");
			int passportIndex = cursor.getColumnIndex("PassportNo");
			int expDateIndex = cursor.getColumnIndex("PassportExpDt");
			int seatPrefIndex = cursor.getColumnIndex("SeatPref");
			int mealPreffIndex = cursor.getColumnIndex("MealPref");
			int specialSerIndex = cursor.getColumnIndex("SpecialService");
			int tsaReddressIndex = cursor.getColumnIndex("TSARedressNo");
			int freqrFlyerNoIndex = cursor.getColumnIndex("FreqFlyerNo");
			int freqrFlyerAirlineIndex = cursor.getColumnIndex("FreqFlyerAirline");
			int freqrFlyerAirlineCodeIndex = cursor.getColumnIndex("FreqFlyerAirlineCode");
			int travellerTypeIndex = cursor.getColumnIndex("TravellerType");
			if (cursor.moveToNext()) {
				traveller = new Traveller();
				traveller.setTravellerId(cursor.getLong(_idIndex));
				traveller.setTitle(cursor.getString(prefixIndex));
				traveller.setFirstName(cursor.getString(fnameIndex));
				traveller.setMiddleName(cursor.getString(middleNameIndex));
				traveller.setLastName(cursor.getString(lNameIndex));
				traveller.setBirthDate(cursor.getString(_dobIndex));
				traveller.setGender(AppUtility.getGender(cursor.getString(_genderIndex)));
				traveller.setPassportNumber(cursor.getString(passportIndex));
				traveller.setExpDt(cursor.getString(expDateIndex));
				traveller.setSeatPref(cursor.getString(seatPrefIndex));
				traveller.setMeafPref(cursor.getString(mealPreffIndex));
				traveller.setSpecialServices(cursor.getString(specialSerIndex));
				traveller.setTasRedress(cursor.getString(tsaReddressIndex));
				traveller.setFrequentFlyer(cursor.getString(freqrFlyerNoIndex));
				traveller.setFrequentFlyerAirline(cursor.getString(freqrFlyerAirlineIndex));
				traveller.setFrequentFlyerAirlineCode(cursor.getString(freqrFlyerAirlineCodeIndex));
				traveller.setTravellerType(cursor.getInt(travellerTypeIndex));
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return traveller;
	}

	public void deleteCoTravelerDetails(long cotravellerId) {
		try {
			// Removes only the CoTraveller row with that id.
			db.delete("CoTraveller", "Id" + "=?", new String[] { String.valueOf(cotravellerId) });
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/*
	 * /FlightBooking: Traveller table related the Methods
	 */

	/*
	 * Start ActivityLog table related the Methods
	 */
	public long insertActivityLog(ActivityLog actLog) {
		// Returns the new row id, 0 if an exception was caught, or -1 if SQLite reports a failed
		// insert. Each new row starts with IsSynced 0.
		long activityLogId = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("ActivityName", actLog.getActivityName());
			values.put("DateTime", actLog.getDateTime());
			values.put("UserId", actLog.getUserId());
			values.put("FlightSearchId", actLog.getFlightSearchId());
			values.put("IsSynced", 0);
			activityLogId = db.insert("ActivityLog", null, values);
		} catch (Exception e) {
			e.getStackTrace();
		}
		return activityLogId;
	}

	public List<ActivityLog> getActivityLogs() {
		// Returns every log row in query order, with no filter on IsSynced or user; the row id and
		// IsSynced are not copied into the objects.
		List<ActivityLog> activityLogCol = new ArrayList<ActivityLog>();
		Cursor cursor = null;
		try {
			cursor = db.query("ActivityLog", null, null, null, null, null, null);
			int activityNameIndex = cursor.getColumnIndex("ActivityName");
			int dateTimeIndex = cursor.getColumnIndex("DateTime");
			int userIdIndex = cursor.getColumnIndex("UserId");
			int flightSearchIdIndex = cursor.getColumnIndex("FlightSearchId");
			while (cursor.moveToNext()) {
				ActivityLog actLog = new ActivityLog();
				actLog.setActivityName(cursor.getString(activityNameIndex));
				actLog.setDateTime(cursor.getString(dateTimeIndex));
				actLog.setUserId(cursor.getString(userIdIndex));
				actLog.setFlightSearchId(cursor.getString(flightSearchIdIndex));
				activityLogCol.add(actLog);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return activityLogCol;
	}

	public void deleteActivityLogs() {
		try {
			// A null where clause removes every row of the table.
			db.delete("ActivityLog", null, null);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/*
	 * /ActivityLog table related the Methods
	 */

	/*
	 * Start SearchHistory table related the Methods
	 */
	public long saveListOfSearchHistory(List<FlightHistory> flHistoryCol) {
		ContentValues values;
		long searchHistoryId = 0;
		// Service records that isHistoryAvailableServer already finds are skipped; that check may
		// also write the service's FlightSearchId into a matching row. Dates pass through
		// AppUtility.getHistoryFormatedDate before storing, the same conversion the check applies,
		// so a later check on the same record finds it.
		for (FlightHistory flHistory : flHistoryCol) {
			if (!isHistoryAvailableServer(flHistory)) {
				try {
					// A record whose insert throws must not take the previous record's id.
					searchHistoryId = 0;
					values = new ContentValues();
					values.put("FlightSearchId", flHistory.getFlightSearchId());
					values.put("FromIATA", flHistory.getFromAirportIATA());
					values.put("FromAirport", flHistory.getFromAirport());
					values.put("ToIATA", flHistory.getToAirportIATA());
					values.put("ToAirport", flHistory.getToAirport());
					values.put("DepDateTm",
							AppUtility.getHistoryFormatedDate(flHistory.getDepartureTime()));
					values.put("RetDateTm",
							AppUtility.getHistoryFormatedDate(flHistory.getReturnTime()));
					values.put("CabinType", flHistory.getCabin());
					values.put("IsFlexiDate", flHistory.getIsFlexDt());
					values.put("AdultCount", flHistory.getAdultCount());
					values.put("ChildCount", flHistory.getChildrenCount());
					values.put("InfantCount", flHistory.getInfantCount());
					values.put("InfantOnSeatCount", flHistory.getInfantOnSeatCount());
					values.put("UserId", flHistory.getUserId());
					searchHistoryId = db.insert("SearchHistory", null, values);
				} catch (Exception e) {
					e.getStackTrace();
				} finally {
					// Children and infants are written only for a positive id, so a thrown
					// exception or a -1 from SQLite writes none of them.
					if (searchHistoryId > 0) {
						flHistory.setSearchHistoryId(searchHistoryId);
						insertChildInfoFromServer(flHistory);
					}
				}
			}
		}
		// The value from the last insert tried (0 if it threw), or 0 when every record was already
		// present.
		return searchHistoryId;
	}

	public void insertChildInfoFromServer(FlightHistory flHistory) {
		// Each age string becomes a child row with IsInfant "false" and SelectedIndex 0. One try
		// wraps the whole loop, so an age such as "two" makes parseInt throw and stops the
		// remaining children; the finally block still writes the infants. A null age list throws
		// inside the try and is caught the same way.
		List<String> childrenAgeCol = flHistory.getChildrenAge();
		try {
			for (String item : childrenAgeCol) {
				ContentValues values = new ContentValues();
				values.put("SearchHistoryId", flHistory.getSearchHistoryId());
				values.put("Age", Integer.parseInt(item));
				values.put("IsInfant", "false");
				values.put("IsOnSeat", "false");
				values.put("SelectedIndex", 0);
				db.insert("ChildInfo", null, values);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			insertInfantInfoFromServer(flHistory);
		}
	}

	public void insertInfantInfoFromServer(FlightHistory flHistory) {
		// Each infant-on-seat string becomes a row with Age 0 and IsInfant "true", the string
		// itself kept in IsOnSeat for getInfantInfo to read back. Each insert has its own try, so
		// one failure does not stop the rest; a null list throws out of this method.
		List<String> infantOnSeatCol = flHistory.getInfantOnSeat();
		for (String item : infantOnSeatCol) {
			try {
				ContentValues values = new ContentValues();
				values.put("SearchHistoryId", flHistory.getSearchHistoryId());
				values.put("Age", 0);
				values.put("IsInfant", "true");
				values.put("IsOnSeat", item);
				values.put("SelectedIndex", 0);
				db.insert("ChildInfo", null, values);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}

	/**
	 * True if any row matches. One match or many gives the same result. A matching row without a
	 * FlightSearchId takes the service's.
	 */
	public boolean isHistoryAvailableServer(FlightHistory flHistory) {
		boolean isAvail = false;
		Cursor cursor = null;
		try {
			// Both dates are formatted the way saveListOfSearchHistory stores them, so the
			// comparison sees the stored form.
			String returnDate = AppUtility.getHistoryFormatedDate(flHistory.getReturnTime());
			// A one-way search saved on the device keeps its empty return date as "" (two quote characters).
			cursor = db.query("SearchHistory", null, "FromIATA = ?  AND "
					+ "ToIATA = ?  AND " + "DepDateTm = ?  AND "
					+ "RetDateTm IN (?, ?)" + " AND " + "CabinType = ?",
					new String[] { String.valueOf(flHistory.getFromAirportIATA()),
							String.valueOf(flHistory.getToAirportIATA()),
							String.valueOf(AppUtility.getHistoryFormatedDate(flHistory.getDepartureTime())),
							returnDate, AppUtility.isEmpty(returnDate) ? "\"\"" : returnDate,
							String.valueOf(flHistory.getCabin()), }, null, null, null, null);
			// For a round trip the same return date is bound twice; for a one-way search the IN
			// list holds the empty value and the two-quote text. The loop visits every match, so
			// each one lacking an id gets updated.
			while (cursor.moveToNext()) {
				isAvail = true;
				// A search kept on the device before it was sent takes the service's id, so a
				// signed-in delete can find it.
				if (AppUtility.isEmpty(cursor.getString(cursor.getColumnIndex("FlightSearchId")))) {
					ContentValues values = new ContentValues();
					values.put("FlightSearchId", flHistory.getFlightSearchId());
					db.update("SearchHistory", values, "Id = ?",
							new String[] { cursor.getString(cursor.getColumnIndex("Id")) });
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return isAvail;
	}

	public long insertSearchHistory(FlightHistory flHistory) {
		// Saves a search made on the device. Duplicates are found by isHistoryAvailable on the raw
		// times, which are stored as given, without the formatting applied to service records.
		// Only child rows from getChildrenAgeCol are added afterwards, with their age and selected
		// index; no infant rows are written here.
		ContentValues values;
		long searchHistoryId = 0;
		if (!isHistoryAvailable(flHistory)) {
			try {
				values = new ContentValues();
				values.put("FlightSearchId", flHistory.getFlightSearchId());
				values.put("FromIATA", flHistory.getFromAirportIATA());
				values.put("FromAirport", flHistory.getFromAirport());
				values.put("ToIATA", flHistory.getToAirportIATA());
				values.put("ToAirport", flHistory.getToAirport());
				values.put("DepDateTm", flHistory.getDepartureTime());
				values.put("RetDateTm", flHistory.getReturnTime());
				values.put("CabinType", flHistory.getCabin());
				values.put("IsFlexiDate", flHistory.getIsFlexDt());
				values.put("AdultCount", flHistory.getAdultCount());
				values.put("ChildCount", flHistory.getChildrenCount());
				values.put("InfantCount", flHistory.getInfantCount());
				values.put("InfantOnSeatCount", flHistory.getInfantOnSeatCount());
				values.put("UserId", flHistory.getUserId());
				searchHistoryId = db.insert("SearchHistory", null, values);
			} catch (Exception e) {
				e.getStackTrace();
			} finally {
				if (searchHistoryId > 0) {
					flHistory.setSearchHistoryId(searchHistoryId);
					insertChildInfo(flHistory);
				}
			}
		}
		return searchHistoryId;
	}

	public void insertChildInfo(FlightHistory flHistory) {
		// One try wraps the loop: a failure stops the remaining children, and a null list writes
		// none.
		List<TravellerSelection> childrenAgeCol = flHistory.getChildrenAgeCol();
		try {
			for (TravellerSelection item : childrenAgeCol) {
				ContentValues values = new ContentValues();
				values.put("SearchHistoryId", flHistory.getSearchHistoryId());
				values.put("Age", item.getAge());
				values.put("IsInfant", "false");
				values.put("IsOnSeat", "false");
				values.put("SelectedIndex", item.getSelectedIndex());
				db.insert("ChildInfo", null, values);
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public List<FlightHistory> getFlightHistory(String userId) {
		// Returns the user's searches, highest id first. The ORDER BY is appended to the selection
		// text, which works because the query builder places the selection right after WHERE and
		// no orderBy argument is passed. Each row triggers two more queries, for children and
		// infants, so n searches cost 2n + 1 queries.
		Cursor cursor = null;
		FlightHistory flightHistory;
		List<FlightHistory> flHistoryCol = new ArrayList<FlightHistory>();
		try {
			cursor = db.query("SearchHistory", null, "UserId = ? order by "
					+ "Id" + " DESC", new String[] { String.valueOf(userId) }, null, null, null);
			int _idIndex = cursor.getColumnIndex("Id");
			int flightSearchIdIndex = cursor.getColumnIndex("FlightSearchId");
			int fromIndex = cursor.getColumnIndex("FromIATA");
			int fromAirportIndex = cursor.getColumnIndex("FromAirport");
			int toIndex = cursor.getColumnIndex("ToIATA");
			int toAirportIndex = cursor.getColumnIndex("ToAirport");
			int deptartDtIndex = cursor.getColumnIndex("DepDateTm");
			int returnDtIndex = cursor.getColumnIndex("RetDateTm");
			int cabinIndex = cursor.getColumnIndex("CabinType");
			int isFlexibleDtIndex = cursor.getColumnIndex("IsFlexiDate");
			int adultCountIndex = cursor.getColumnIndex("AdultCount");
			int childCountIndex = cursor.getColumnIndex("ChildCount");
			int infantCountIndex = cursor.getColumnIndex("InfantCount");
			int infantOnSeatCountIndex = cursor.getColumnIndex("InfantOnSeatCount");
			int userIdIndex = cursor.getColumnIndex("UserId");

			while (cursor.moveToNext()) {
				flightHistory = new FlightHistory();
				flightHistory.setId(cursor.getLong(_idIndex));
				flightHistory.setFlightSearchId(cursor.getString(flightSearchIdIndex));
				flightHistory.setFromAirportIATA(cursor.getString(fromIndex));
				flightHistory.setFromAirport(cursor.getString(fromAirportIndex));
				flightHistory.setToAirportIATA(cursor.getString(toIndex));
				flightHistory.setToAirport(cursor.getString(toAirportIndex));
				flightHistory.setDepartureTime(cursor.getString(deptartDtIndex));
				flightHistory.setReturnTime(cursor.getString(returnDtIndex));
				flightHistory.setCabin(cursor.getString(cabinIndex));
				flightHistory.setIsFlexDt(cursor.getString(isFlexibleDtIndex));
				flightHistory.setAdultCount(cursor.getInt(adultCountIndex));
				flightHistory.setChildrenCount(cursor.getInt(childCountIndex));
				flightHistory.setInfantCount(cursor.getInt(infantCountIndex));
				flightHistory.setInfantOnSeatCount(cursor.getInt(infantOnSeatCountIndex));
				flightHistory.setUserId(cursor.getString(userIdIndex));
				// Marks each result as read from the local database.
				flightHistory.setFromLocalDb(true);
				flightHistory.setChildrenAgeCol(getChildInfo(cursor.getLong(_idIndex)));
				flightHistory.setInfantOnSeatCol(getInfantInfo(cursor.getLong(_idIndex)));
				flHistoryCol.add(flightHistory);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return flHistoryCol;
	}

	public List<TravellerSelection> getChildInfo(long searchHistoryId) {
		// IsInfant is compared with the text "false", the text both child insert methods store;
		// each row yields its age and selected index.
		TravellerSelection childInfo;
		Cursor cursor = null;
		List<TravellerSelection> childCol = new ArrayList<TravellerSelection>();
		try {
			cursor = db.query("ChildInfo", null, "SearchHistoryId = ?  AND "
					+ "IsInfant = ?", new String[] { String.valueOf(searchHistoryId),
					String.valueOf("false"), }, null, null, null);
			int ageIndex = cursor.getColumnIndex("Age");
			int selectedIndexTravellerIndex = cursor.getColumnIndex("SelectedIndex");
			while (cursor.moveToNext()) {
				childInfo = new TravellerSelection();
				childInfo.setAge(cursor.getInt(ageIndex));
				childInfo.setSelectedIndex(cursor.getInt(selectedIndexTravellerIndex));
				childCol.add(childInfo);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return childCol;
	}

	public List<TravellerSelection> getInfantInfo(long searchHistoryId) {
		// Reads rows stored with IsInfant "true"; the IsOnSeat text goes through
		// AppUtility.convertStringToBoolean into setOnLap, and Age is not read.
		TravellerSelection infantInfo;
		Cursor cursor = null;
		List<TravellerSelection> infantCol = new ArrayList<TravellerSelection>();
		try {
			cursor = db.query("ChildInfo", null, "SearchHistoryId = ?  AND "
					+ "IsInfant = ?", new String[] { String.valueOf(searchHistoryId),
					String.valueOf("true") }, null, null, null);
			int isOnSeatIndex = cursor.getColumnIndex("IsOnSeat");
			int selectedIndexTravellerIndex = cursor.getColumnIndex("SelectedIndex");
			while (cursor.moveToNext()) {
				infantInfo = new TravellerSelection();
				infantInfo.setOnLap(AppUtility.convertStringToBoolean(cursor.getString(isOnSeatIndex)));
				infantInfo.setSelectedIndex(cursor.getInt(selectedIndexTravellerIndex));
				infantCol.add(infantInfo);
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return infantCol;
	}

	public boolean isHistoryAvailable(FlightHistory flHistory) {
		// Exact match on all five fields, each bound through String.valueOf, so a null return time
		// is compared with the text "null". The loop only sets the flag, so one match or many
		// gives true.
		boolean isAvail = false;
		Cursor cursor = null;
		try {
			cursor = db.query("SearchHistory", null, "FromIATA = ?  AND "
					+ "ToIATA = ?  AND " + "DepDateTm = ?  AND "
					+ "RetDateTm = ?" + " AND " + "CabinType = ?",
					new String[] { String.valueOf(flHistory.getFromAirportIATA()),
							String.valueOf(flHistory.getToAirportIATA()),
							String.valueOf(flHistory.getDepartureTime()),
							String.valueOf(flHistory.getReturnTime()),
							String.valueOf(flHistory.getCabin()), }, null, null, null, null);
			while (cursor.moveToNext()) {
				isAvail = true;
			}
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return isAvail;
	}

	public void deleteFlightSearchHistory(long searchId) {
		try {
			db.delete("SearchHistory", "Id" + "=?",
					new String[] { String.valueOf(searchId) });
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public void deleteFlightSearchHistoryOfUser(String userId) {
		try {
			// Removes every search saved under that user id in one statement.
			db.delete("SearchHistory", "UserId" + "=?",
					new String[] { String.valueOf(userId) });
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/*
	 * /SearchHistory table related the Methods
	 */

	public static final class TblPackingListItems {
		public static final String TBL_NAME = "PackLstItems";

		/**
		 * Inserts one item under the list given by headerId. Returns the row id, 0 on a caught
		 * exception, or -1 if SQLite reports a failed insert.
		 */
		public static long insert(SQLiteDatabase db, long headerId, String name, int status) {
			long rowId = 0;
			try {
				ContentValues values = new ContentValues();
				values.put("PackListId", headerId);
				values.put("Name", name);
				values.put("Status", status);
				// The position comes from a separate query before the insert, so inserts into one
				// list must run one after another to receive distinct positions.
				values.put("Pos", getNewContentIndex(db, headerId));
				rowId = db.insert(TBL_NAME, null, values);
			} catch (Exception e) {
				e.getStackTrace();
			}
			return rowId;
		}

		/**
		 * @return the position after the highest one used in the given packing list
		 */
		private static int getNewContentIndex(SQLiteDatabase db, long headerId) {
			// MAX(Pos) always yields one row: a list whose highest position is 4 gives 5. An empty
			// list yields NULL, which the cursor's getInt reads as 0, giving 1; a failed query
			// leaves 0.
			int newIndex = 0;
			Cursor cursor = null;
			try {
				cursor = db.query(TBL_NAME, new String[] { "MAX(Pos)" }, "PackListId=?",
						new String[] { String.valueOf(headerId) }, null, null, null);
				if (cursor.moveToFirst()) {
					newIndex = cursor.getInt(0) + 1;
				}
			} catch (Exception e) {
				e.getStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}
			return newIndex;
		}

		public static void delete(SQLiteDatabase db, long id) {
			try {
				db.delete(TBL_NAME, "Id=?", new String[] { String.valueOf(id) });
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}

	public static final class TblItem {
		public static final String TBL_NAME = "PackItems";

		/**
		 * Adds a name to the catalogue that getAllListItems and getAllListItemsExcept read; no
		 * duplicate check is made here.
		 */
		public static long insert(SQLiteDatabase db, String name) {
			long rowId = 0;
			try {
				ContentValues values = new ContentValues();
				values.put("Name", name);
				rowId = db.insert(TBL_NAME, null, values);
			} catch (Exception e) {
				e.getStackTrace();
			}
			return rowId;
		}

		public static void delete(SQLiteDatabase db, long id) {
			try {
				db.delete(TBL_NAME, "Id=?", new String[] { String.valueOf(id) });
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}

	public static final class TblPackingList {
		public static final String TBL_NAME = "PackingList";

		/**
		 * Stores the list's name and icon value. Returns the row id, 0 on a caught exception, or
		 * -1 if SQLite reports a failed insert.
		 */
		public static long insert(SQLiteDatabase db, String name, int resId) {
			long rowId = 0;
			try {
				ContentValues values = new ContentValues();
				values.put("Name", name);
				values.put("Icon", resId);
				rowId = db.insert(TBL_NAME, null, values);
			} catch (Exception e) {
				e.getStackTrace();
			}
			return rowId;
		}

		public static void delete(SQLiteDatabase db, long id) {
			try {
				db.delete(TBL_NAME, "Id=?", new String[] { String.valueOf(id) });
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}
}
