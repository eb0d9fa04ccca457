// Stand-in for a content provider of the phone, which these machines lack: one in-memory SQLite
// table with the given columns, queried with the caller's projection, selection and arguments;
// an insert notifies the observers of its uri.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public abstract class StubProvider extends ContentProvider {
	private static final String TABLE = "entries";
	private final String columns;
	private SQLiteDatabase db;

	protected StubProvider(String columns) {
		this.columns = columns;
	}

	@Override
	public boolean onCreate() {
		// Memory-only, so rows do not persist, unlike the phone's store.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, " + columns + ")");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// The uri is ignored, so every path reads the whole table, unlike the phone's store.
		return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(TABLE, null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
