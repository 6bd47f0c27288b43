package com.dorrivan.logic.io;

import android.app.Activity;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * Keeps a single score and a stats map as Java-serialized objects in two app-private files. It
 * holds only static helpers and is never instantiated.
 */
public class IOScores {

	private static final String fileName = "ze3s2JsAhd8fg45";
    private static final String statsFile = "lorgv2kd72dnen";


    private IOScores() {
	}
    
    
	/**
	 * Overwrites any earlier score. Errors are only printed, so a caller cannot tell a failed save
	 * from a good one.
	 */
	public static void saveScores(Activity a, Integer record) {


        try {
            // Work with a stream so it can be easily used elsewhere.
            FileOutputStream fos = a.openFileOutput(fileName, Context.MODE_PRIVATE);

            // ObjectOutputStream allows for serialization of objects to the stream
            ObjectOutputStream output = new ObjectOutputStream(fos);

            try {
                output.writeObject(record);
                output.flush();
                System.out.println(record + " a ete serialise");
            }
            finally {
                // The object stream is closed first so its buffered bytes reach fos. fos is still
                // closed if that close throws.
                try {
                    output.close();
                }
                finally {
                    fos.close();
                }
            }
        } catch (IOException  ex) {
            System.out.println("ERROR : Save score failed");
        }
    }

    /**
     * Retrieve the saved score, or null if it can't be read.
     */
    public static Integer readScores(Activity a) {
        //Todo handle multiple user with username
        Integer record = null;

        try {
            // Work with a stream so it can be easily used elsewhere.
            FileInputStream fis = a.openFileInput(fileName);

            // ObjectInputStream allows for deserialization of objects from the stream
            ObjectInputStream input = null;

            try {
                // Made inside the try, so fis is closed when the file's header can't be read.
                input = new ObjectInputStream(fis);
                // The file holds one object, and only an Integer written by saveScores is expected
                // here.
                record = (Integer) input.readObject();

            }
            finally {
                try {
                    if (input != null) input.close();
                }
                finally {
                    fis.close();
                }
            }
        } catch (IOException  ex) {
            // A file that was never saved lands here as FileNotFoundException and leaves record
            // null.
            System.out.println("ERROR : file not found");
        } catch (ClassNotFoundException ex) {
            System.out.println("ERROR : class not found");
        }
        
        if(record != null) {
        	System.out.println(record + " a ete deserialise");
        }

        return record;
    }

	/**
	 * Replaces the whole stored map. The map and its contents must be serializable. Otherwise
	 * writeObject throws NotSerializableException, an IOException that is only printed.
	 */
	public static void saveStats(Activity a, Map<String, Integer> stats) {

        try {
            // Work with a stream so it can be easily used elsewhere.
            FileOutputStream fos = a.openFileOutput(statsFile, Context.MODE_PRIVATE);

            // ObjectOutputStream allows for serialization of objects to the stream
            ObjectOutputStream output = new ObjectOutputStream(fos);

            try {
                output.writeObject(stats);
                output.flush();
                System.out.println(stats + " a ete serialise");
            }
            finally {
                try {
                    output.close();
                }
                finally {
                    fos.close();
                }
            }
        } catch (IOException  ex) {
            System.out.println("ERROR : Save stats failed");
        }
    }

    /**
     * Retrieve the saved stats, or null if they can't be read.
     */
    @SuppressWarnings("unchecked")
	public static Map<String, Integer> readStats(Activity a) {

        //Todo handle multiple user with username
        Map<String, Integer> stats = null;

        try {
            // Work with a stream so it can be easily used elsewhere.
            FileInputStream fis = a.openFileInput(statsFile);

            // ObjectInputStream allows for deserialization of objects from the stream
            ObjectInputStream input = null;

            try {
                // Made inside the try, so fis is closed when the file's header can't be read.
                input = new ObjectInputStream(fis);
                // The cast is unchecked, so key and value types are not verified here. A wrongly
                // typed entry fails only later, where it is used.
                stats = (Map<String, Integer>) input.readObject();

            }
            finally {
                try {
                    if (input != null) input.close();
                }
                finally {
                    fis.close();
                }
            }
        } catch (IOException  ex) {
            System.out.println("ERROR : file not found");
        } catch (ClassNotFoundException ex) {
            System.out.println("ERROR : class not found");
        }

        if(stats != null) {
            System.out.println(stats + " a ete deserialise");
        }

        return stats;
    }
}
