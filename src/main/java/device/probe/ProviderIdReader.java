package device.probe;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ProviderIdReader {
    public final Context context;
    
    public ProviderIdReader(Context context) {
        this.context = context;
    }
    
    public final String readIdFromProvider() {
        Uri contentUri = Uri.parse((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{}));
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, 
                null, null);
        String id = null;
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    String projection = (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                            new byte[]{});
                    id = cursor.getString(cursor.getColumnIndex(projection));
                }
            } catch (Throwable e) {
                // a failed read is passed on to the native side before the cursor is closed
                try {
                    com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[]{});
                } catch (Throwable reportError) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                    }
                    throw reportError;
                }
            }
            try {
                cursor.close();
            } catch (Throwable e) {
            }
        }
        return id;
    }
}
