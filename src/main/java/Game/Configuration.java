package Game;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Settings kept in the phone's record store, one store a key, so that they outlive the MIDlet.
 */
public class Configuration
{
    /**
     * The value stored under key, or "" where nothing is stored yet.
     */
    public static String Get(String key)
    {
        String value = "";
        try
        {
            // true creates the store, so reading an unset key leaves an empty store behind.
            RecordStore rs = RecordStore.openRecordStore(key, true);
            if(rs.getNumRecords()>0)
            {
                // Decodes with the default encoding, as Set's getBytes encodes, so the value
                // round-trips on one phone.
                value = new String(rs.getRecord(1));
            }
            rs.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
        return value;
    }

    public static void Set(String key, String value)
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            if(rs.getNumRecords()>0)
            {
                // A store holds one record, and the first addRecord gives it id 1.
                rs.setRecord(1, data, 0, data.length);
            }
            else
            {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
    }
}
