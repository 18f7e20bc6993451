/*
 * Static helpers for line-based text files and strings. A file is read whole into a Vector of
 * lines by getFileAsStringVector, changed in memory, and written back by putFileAsStringVector,
 * which replaces the file's contents. The file-level methods (setting lookup, string replacement,
 * section insertion, appending, searching, copying) wrap Vector-level methods that can also be
 * called on an already loaded Vector. Methods ending in NC skip empty lines and lines whose first
 * character is '#'. The class keeps no state, so calls need no particular order; most methods
 * report entry, exit and steps through Logger, and one helper runs an external program to get a
 * short form of a file name.
 */
import com.ibm.log.Level;
import com.syrerio.ismp.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Has no fields. In the shown code its instances, made with the implicit constructor, serve only
 * as the source object passed to each Logger call.
 */
public class AsciiFileUtil {
    /**
     * Traces the heading, then a "#" marker line, then each element's toString() at INFO, one
     * trace call per element. An empty Vector traces nothing, not even the heading.
     * appendLineToFile uses it to dump a whole file's new content.
     */
    public static void printVectorWithHeading(Vector fileAsVector,
                                              String heading) {
        if (fileAsVector.size() > 0) {
            Logger.writeTrace(Level.INFO, new AsciiFileUtil(),
                               "printVectorWithHeading",
                               heading + ":");
            Logger.writeTrace(Level.INFO, new AsciiFileUtil(),
                               "printVectorWithHeading",
                               "#");
            for (int count = 0; count < fileAsVector.size(); count++)
            {
                Logger.writeTrace(Level.INFO, new AsciiFileUtil(),
                                   "printVectorWithHeading",
                                   fileAsVector.elementAt(count).toString());
            }
        }
    }

    /**
     * Replaces each non-overlapping occurrence of oldSubString, scanning left to right. It copies
     * the text between matches and appends newSubString in place of each match. Example: source
     * "a.b.c", old ".", new "::" gives "a::b::c". With source "aaa" and old "aa", only the first
     * two characters match, so the result is newSubString followed by "a". A source with no match
     * comes back with equal content.
     */
    public static String replaceSubString(String sourceString,
                                          String oldSubString,
                                          String newSubString) {
        String returnString = "";
        int curIndex = 0;
        int prevIndex =0;

        curIndex = sourceString.indexOf(oldSubString);
        while (curIndex != -1) {
            returnString += sourceString.substring(prevIndex, curIndex) + newSubString;
            //Work out the position of the next character to read
            prevIndex = curIndex + oldSubString.length();
            // The next search starts just past the match, so inserted text is never rescanned. A
            // newSubString that contains oldSubString therefore cannot trigger repeated
            // replacement.
            curIndex = sourceString.indexOf(oldSubString, prevIndex);

        }
        // Appends the tail after the last match. When nothing matched, prevIndex is still 0, so
        // this appends the whole source.
        returnString += sourceString.substring(prevIndex, sourceString.length());

        return returnString;
    }

    /**
     * Joins the array elements with single spaces: {"set","x","1"} gives "set x 1". Index 0 is
     * read before the loop, so an empty array throws ArrayIndexOutOfBoundsException. A null first
     * element makes new String throw NullPointerException, while later nulls are appended as the
     * text "null".
     */
    public static String getArrayAsString(String[] strArray) {
		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"getArrayAsString");

        // The first element is handled before the loop, and the loop starts at 1, so the result
        // has no leading space.
        Logger.writeTrace(Level.DEBUG_MAX,
						   new AsciiFileUtil(),
						   "getArrayAsString",
                           "word 0 of vector: "  +
                           strArray[0]);
        String arrayAsString = new String(strArray[0]);
        for (int count = 1; count < strArray.length; count++)
        {
            Logger.writeTrace(Level.DEBUG_MAX,
						   new AsciiFileUtil(),
						   "getArrayAsString",
                           "word " + count +
						   " of vector: "  +
                           strArray[count]);
            arrayAsString = arrayAsString +
                            " " +
                            strArray[count];
        }

		Logger.writeTraceExit(Level.DEBUG_MAX,
							   new AsciiFileUtil(),
							   "getArrayAsString",
							   arrayAsString);

        return arrayAsString;
    }

    /** Converts a string vector into a single string
     */
    public static String getVectorAsString(Vector strVector) {
		// Unlike getArrayAsString, this joins the elements with no separator: "ab", "c", "d" gives
		// "abcd". The first element is cast to String, so it must be a String; later elements are
		// added through string conversion, so any object works there. An empty Vector throws
		// ArrayIndexOutOfBoundsException from elementAt(0).
		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"getVectorAsString");

        Logger.writeTrace(Level.DEBUG_MAX,
						   new AsciiFileUtil(),
						   "getVectorAsString",
                           "word 0 of vector: "  +
                           strVector.elementAt(0));
        String vectorAsString = new String((String) strVector.elementAt(0));
        for (int count = 1; count < strVector.size(); count++)
        {
            Logger.writeTrace(Level.DEBUG_MAX,
						   new AsciiFileUtil(),
						   "getVectorAsString",
                           "word " + count +
						   " of vector: "  +
                           strVector.elementAt(count));
            vectorAsString = vectorAsString +
                            strVector.elementAt(count);
        }

		Logger.writeTraceExit(Level.DEBUG_MAX,
							   new AsciiFileUtil(),
							   "getVectorAsString",
							   vectorAsString);

        return vectorAsString;
    }

    /**
     * Splits a line into words at spaces and tabs, but keeps double-quoted text as one word
     * without its quotes. The loop alternates between two cases. Text before a quote is tokenized
     * by the two-argument overload, and a quoted run up to the next quote is added whole. Example:
     * set "a b" c gives set, then a b, then c. A quote with no closing partner turns the rest of
     * the line into one word, and "" adds an empty word.
     */
    public static Vector getLineAsWordVector(String inputLine) {
		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"getLineAsWordVector");
		Logger.writeTrace(Level.INFO,
						   new AsciiFileUtil(),
						   "getLineAsWordVector",
                           "Line: " + inputLine);
        String currentLine = inputLine;
        Vector lineVector = new Vector();
        Vector tempVector = new Vector();

        int quotePos = currentLine.indexOf("\"");
        while (quotePos != -1) {
            // A quote that is not at position 0 means unquoted text comes before it. That text is
            // tokenized, and the line is cut so the quote sits at position 0 for the next pass.
            if (quotePos != 0) {
                //Add text up to quote to lineVector
                tempVector = getLineAsWordVector(currentLine.substring(0, quotePos), " \t");
                for (int count1 = 0; count1 < tempVector.size(); count1++) {
                    lineVector.addElement(tempVector.elementAt(count1));
                }
                //Then remove up to first quote from currentLine
                currentLine = new String(currentLine.substring(quotePos));
            } else {
                // Drops the opening quote, so the next quote found in tempLine is the closing one.
                // Text right after the closing quote stays in currentLine and is split on the next
                // pass. So x"y"z gives x, y and z as three separate words.
                String tempLine = new String(currentLine.substring(1));
                quotePos = tempLine.indexOf("\"");
                if (quotePos != -1) {
                    lineVector.addElement(tempLine.substring(0, quotePos));
                    //Then remove up to second quote from currentLine
                    currentLine = new String(tempLine.substring(quotePos + 1));
                } else {
                    // With no closing quote, everything after the opening quote, blanks included,
                    // becomes the last word. currentLine is emptied so the loop ends.
                    lineVector.addElement(tempLine);
                    currentLine = "";
                }
            }
            //Find the next quote
            quotePos = currentLine.indexOf("\"");
        }

        // Tokenizes what is left after the last quoted run, or the whole line when it had no quote
        // at all.
        tempVector = getLineAsWordVector(currentLine, " \t");
        for (int count1 = 0; count1 < tempVector.size(); count1++) {
            lineVector.addElement(tempVector.elementAt(count1));
        }

		Logger.writeTraceExit(Level.DEBUG_MID,
							   new AsciiFileUtil(),
							   "getLineAsWordVector");

        return lineVector;
    }

    /**
     * StringTokenizer treats each character of delim as a separator and merges runs of them, so no
     * empty tokens come back. For example, "a  b\t\tc" with " \t" gives a, b and c, and a line of
     * only delimiters gives an empty Vector. A null inputLine makes the StringTokenizer
     * constructor throw NullPointerException.
     */
    public static Vector getLineAsWordVector(String inputLine, String delim) {
		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"getLineAsWordVector(String line, String delim)");
		Logger.writeTrace(Level.INFO,
						   new AsciiFileUtil(),
						   "getLineAsWordVector(String line, String delim)",
                           "Line: " + inputLine);
        String currentLine = inputLine;
        Vector lineVector = new Vector();

        StringTokenizer lineTkz = new StringTokenizer(currentLine, delim);
        //Only continue if there are more tokens on this line
        while (lineTkz.hasMoreTokens()){
            lineVector.addElement(lineTkz.nextToken());
        }

        Logger.writeTraceExit(Level.DEBUG_MID,
							   new AsciiFileUtil(),
							   "getLineAsWordVector(String line, String delim)");

        return lineVector;
    }


    /**
     * Returns the first element that contains searchText anywhere, or null when none does. Blank
     * and '#' lines are not skipped here. Elements are cast to String, so the Vector must hold
     * only Strings, and an empty searchText matches the first element.
     */
    public static String getLineFromStringVector(Vector lineVector,
                                                 String searchText) throws IOException{
        String currentLine = null;

		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"getLineFromStringVector");
		Logger.writeTrace(Level.INFO,
						   new AsciiFileUtil(),
						   "getLineFromStringVector",
                           "String to find: " + searchText);

         for (int counter =0; counter < lineVector.size(); counter++) {
            currentLine = (String) lineVector.elementAt(counter);
            if(currentLine.indexOf(searchText) != -1){
				Logger.writeTrace(Level.INFO,
								   new AsciiFileUtil(),
								   "getLineFromStringVector",
                                   "String found");
		        Logger.writeTraceExit(Level.DEBUG_MID,
							           new AsciiFileUtil(),
							           "getLineFromStringVector");
                return (currentLine);
            }
        }
        Logger.writeTraceExit(Level.DEBUG_MID,
						       new AsciiFileUtil(),
						       "getLineFromStringVector",
                               null);

        return null;
    }

    /**
     * Works like getLineFromStringVector, except that empty lines and lines whose first character
     * is '#' are never returned. Only column 0 counts: a line such as "  # x" is searched like any
     * other line.
     */
    public static String getLineFromStringVectorNC(Vector lineVector,
                                                   String searchText) throws IOException {
        String currentLine = null;

		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"getLineFromStringVectorNC");
		Logger.writeTrace(Level.INFO,
						   new AsciiFileUtil(),
						   "getLineFromStringVectorNC",
                           "String to find: " + searchText);

         for (int counter =0; counter < lineVector.size(); counter++) {
             currentLine = (String) lineVector.elementAt(counter);
             if (currentLine.length() == 0) {
                 //It's a blank line - ignore it
             } else if (currentLine.charAt(0) == '#') {
                 //It's a commented line - ignore it
             } else if(currentLine.indexOf(searchText) != -1){
				Logger.writeTrace(Level.INFO,
								   new AsciiFileUtil(),
								   "getLineFromStringVectorNC",
								   "String found");
                Logger.writeTraceExit(Level.DEBUG_MID,
									   new AsciiFileUtil(),
									   "getLineFromStringVectorNC",
									   currentLine);
                return (currentLine);
            }
        }
        Logger.writeTraceExit(Level.DEBUG_MID,
						       new AsciiFileUtil(),
						       "getLineFromStringVectorNC",
                               null);

        return null;
    }

    /**
     * Reads the whole file through getFileAsStringVector and hands the lookup to
     * getSettingFromStringVectorNC; a null result means the setting is absent. A read failure is
     * rethrown as a new IOException whose message holds the file name and the original message.
     */
    public static String getSettingFromFileNC(String fileName,
                                              String settingName)  throws IOException {
        Vector fileAsVector;

		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"getSettingFromFileNC",
                                "fileName = " + fileName,
                                ", Setting = " + settingName);
        try {
            fileAsVector = AsciiFileUtil.getFileAsStringVector(fileName);
            // The exit is traced before getSettingFromStringVectorNC runs, so that method's own
            // entry and exit traces appear after this one.
            Logger.writeTraceExit(Level.DEBUG_MID,
							   new AsciiFileUtil(),
							   "getSettingFromFileNC");
			return getSettingFromStringVectorNC(fileAsVector, settingName);
        } catch(IOException ioe) {
		       Logger.writeTraceExit(Level.DEBUG_MID,
							          new AsciiFileUtil(),
							          "getSettingFromFileNC",
                                      "IO Error opening file: " + fileName);
               throw new IOException("IO Error opening file: " + fileName +
                                  ", error message = " + ioe.getMessage());

         }

    }

    /**
     * Returns the text after the first '=' on the first non-blank, non-comment line whose key,
     * the text before that '=' without surrounding blanks, is settingName. The match is
     * case-sensitive. With a=b=c the result is "b=c", and with "a=" it is "".
     */
    public static String getSettingFromStringVectorNC(Vector lineVector,
                                                      String settingName) throws IOException{
        String currentLine = null;
        String delim = new String ("=");

		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"getSettingFromStringVectorNC",
                                "Setting: " + settingName);

        for (int counter =0; counter < lineVector.size(); counter++) {
            currentLine = (String) lineVector.elementAt(counter);
            // delimPos is computed before the blank and comment checks. For an empty line, indexOf
            // gives -1, and the line is skipped by the next test anyway.
            int delimPos = currentLine.indexOf(delim);
            if (currentLine.length() == 0) {
                //It's a blank line - ignore it
            } else if (currentLine.charAt(0) == '#') {
                //It's a commented line - ignore it
            } else if(delimPos != -1 && currentLine.substring(0, delimPos).trim().equals(settingName)){
                // The value is not trimmed, only the key side is. So "port = 80" matches
                // settingName "port" and returns " 80" with its leading blank.
                String tmpstring = currentLine.substring(delimPos + 1);
                Logger.writeTraceExit(Level.INFO,
							      new AsciiFileUtil(),
							      "getSettingFromStringVectorNC",
                                  tmpstring);

                return (tmpstring);
            }
        }
        Logger.writeTraceExit(Level.DEBUG_MID,
						       new AsciiFileUtil(),
						       "getSettingFromStringVectorNC",
                               null);

        return null;
    }

    /**
     * Loads the file, rewrites each line through replaceStringFromStringVector, and writes the
     * file back only when that call returns true. An IOException from reading or writing is traced
     * and swallowed, so the caller gets no sign of failure. A file that cannot be read is never
     * written.
     */
    public static void replaceStringInFile(String fileName,
                                           String oldSubString,
                                           String newSubString) {
        boolean match;
        Vector fileAsVector;

		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"replaceStringInFile",
                                "File: " + fileName +
                                ", oldString = " + oldSubString +
                                ", newString = " + newSubString);

        try {
            fileAsVector = AsciiFileUtil.getFileAsStringVector(fileName);
            match = AsciiFileUtil.replaceStringFromStringVector(fileAsVector,
                                                                oldSubString,
                                                                newSubString);

            // replaceStringFromStringVector sets its flag for every non-empty line, so a file with
            // any text is written back even when oldSubString never occurs. Only an empty or
            // all-blank file skips the write.
            if (match) {
                AsciiFileUtil.putFileAsStringVector(fileName,
                                                    fileAsVector);
            } else {
                Logger.writeTrace(Level.DEBUG_MID,
								   new AsciiFileUtil(),
								   "replaceStringInFile",
                                   "String not found in file");
            }
        } catch(IOException ioe) {
               Logger.writeTraceExit(Level.DEBUG_MID,
							          new AsciiFileUtil(),
							          "replaceStringInFile",
                                      "IOException trying to replace string in file: " +
                                      ioe.getMessage());
        }

        Logger.writeTraceExit(Level.DEBUG_MID,
							   new AsciiFileUtil(),
							   "replaceStringInFile");

       return;

    }

    /**
     * Same flow as replaceStringInFile, but through replaceStringFromStringVectorNC, so lines that
     * start with '#' keep their text. The write happens when at least one non-empty, non-comment
     * line exists. Its trace calls use the name "replaceStringInFile".
     */
    public static void replaceStringInFileNC(String fileName,
                                             String oldSubString,
                                             String newSubString) {
        boolean match;
        Vector fileAsVector;

		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"replaceStringInFile",
                                "File: " + fileName +
                                ", oldString = " + oldSubString +
                                ", newString = " + newSubString);

        try {
            fileAsVector = AsciiFileUtil.getFileAsStringVector(fileName);
            match = AsciiFileUtil.replaceStringFromStringVectorNC(fileAsVector,
                                                                  oldSubString,
                                                                  newSubString);

            if (match) {
                AsciiFileUtil.putFileAsStringVector(fileName,
                                                    fileAsVector);
            } else {
                Logger.writeTrace(Level.DEBUG_MID,
								   new AsciiFileUtil(),
								   "replaceStringInFile",
                                   "String not found in file");
            }
        } catch(IOException ioe) {
               Logger.writeTraceExit(Level.DEBUG_MID,
							          new AsciiFileUtil(),
							          "replaceStringInFile",
                                      "IOException trying to replace string in file: " +
                                      ioe.getMessage());
        }

        Logger.writeTraceExit(Level.DEBUG_MID,
							   new AsciiFileUtil(),
							   "replaceStringInFile");

       return;

    }

    /**
     * Returns the 0-based index of the first line that contains searchText. When no line matches,
     * it returns the line count, and it returns -1 only when the file cannot be read. To detect
     * "not found", callers must therefore test for both -1 and the line count.
     */
    public static int getLineNumberContainingString(String fileName,
                                                    String searchText) {
        Vector fileVector;
        int lineNumber = -1;

		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"getLineNumberContainingString(String fileName, String SearchString)",
                                "File: " + fileName +
                                ", SearchString = " + searchText);

        try {
            fileVector = AsciiFileUtil.getFileAsStringVector(fileName);
            lineNumber = getLineNumberContainingString(fileVector, searchText);

        } catch(IOException ioe) {
               Logger.writeTraceExit(Level.DEBUG_MID,
							          new AsciiFileUtil(),
							          "getLineNumberContainingString(String fileName, String SearchString)",
                                      "IOException trying to find string in file: " +
                                      ioe.getMessage());
        Logger.writeTraceExit(Level.DEBUG_MID,
							   new AsciiFileUtil(),
							   "getLineNumberContainingString(String fileName, String SearchString)");

        }

       return lineNumber;

    }

    /**
     * Scans from index 0 and stops at the first element that contains searchText, returning that
     * index, or size() when nothing matches. Example: lines "a", "bx", "c" give 1 for "x" and 3
     * for "z". An empty searchText gives 0 on any non-empty Vector.
     */
    public static int getLineNumberContainingString(Vector fileVector,
                                                    String searchText) {
        int lineNumber = 0;

		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"getLineNumberContainingString(Vector fileVector, String SearchString)",
								", SearchString = " + searchText);

        //Find first line containing the search text
        while ((lineNumber < fileVector.size()) &&
              ((String) fileVector.elementAt(lineNumber)).indexOf(searchText) == -1) {
            lineNumber++;
        }

        Logger.writeTraceExit(Level.DEBUG_MID,
							   new AsciiFileUtil(),
							   "getLineNumberContainingString(Vector fileVector, String SearchString)",
                               "line number = " + lineNumber);

        return lineNumber;
    }

     /**
      * Inserts the section after the first matching line and rewrites the file. An IOException is
      * traced and swallowed. When nothing matches, the file is written back unchanged.
      */
     public static void insertSectionAfterString(String fileName,
                                                 String searchText,
                                                 Vector newSection) {
        Vector fileVector;

        Logger.writeTraceEntry(Level.DEBUG_MID,
                                new AsciiFileUtil(),
                                "insertSectionAfterString(String fileName, String SearchString, Vector newSection)",
                                "File: " + fileName +
                                ", SearchString = " + searchText);

        try {
            // The file is read, the section is inserted in memory, and the file is rewritten, in
            // that order. A read failure skips the write, so the file keeps its old content.
            fileVector = AsciiFileUtil.getFileAsStringVector(fileName);
            // The Vector overload changes the Vector it receives and returns that same object, so
            // this reassignment keeps the loaded lines plus the inserted section.
            fileVector = insertSectionAfterString(fileVector,
                                                  searchText,
                                                  newSection);

            AsciiFileUtil.putFileAsStringVector(fileName, fileVector);
         } catch(IOException ioe) {
               Logger.writeTraceExit(Level.DEBUG_MID,
                                      new AsciiFileUtil(),
                                      "insertSectionAfterString(String fileName, String SearchString, Vector newSection)",
                                      "IOException trying to replace string in file: " +
                                      ioe.getMessage());
         }

        Logger.writeTraceExit(Level.DEBUG_MID,
                               new AsciiFileUtil(),
                               "insertSectionAfterString(String fileName, String SearchString, Vector newSection)");

       return;

    }

    /**
     * Inserts newSection directly after the first line containing searchText. If nothing matches,
     * the found index equals size() and the Vector is returned unchanged. The passed Vector is
     * changed in place and also returned.
     */
    public static Vector insertSectionAfterString(Vector fileVector,
                                                  String searchText,
                                                 Vector newSection) {
        int lineNumberFound = 0;

        Logger.writeTraceEntry(Level.DEBUG_MID,
                                new AsciiFileUtil(),
                                "insertSectionAfterString(Vector fileVector, String SearchString, Vector newSection)",
                                "SearchString = " + searchText);

        // Example: lines a, b, c with searchText "b" give index 1. A section x, y is then inserted
        // at indexes 2 and 3, giving a, b, x, y, c.
        lineNumberFound = getLineNumberContainingString(fileVector, searchText);
        if (lineNumberFound == fileVector.size()) {
            //No line contains the search text, so there is no line to insert after
            Logger.writeTraceExit(Level.DEBUG_MID,
                                   new AsciiFileUtil(),
                                   "insertSectionAfterString(Vector fileVector, String SearchString, Vector newSection)");
            return fileVector;
        }

        //Insert section after line number found, increment line number before insertion
        //to skip past line with search string
        for (int x = 0; x < newSection.size(); x++){
            // Adding x keeps the section in order: each new line goes one past the previous one.
            // Inserting every line at lineNumberFound + 1 would reverse them.
            int lineNumber = (lineNumberFound + 1 + x);

            Logger.writeTrace(Level.DEBUG_MID,
                               new AsciiFileUtil(),
                               "insertSectionAfterString(Vector fileVector, String SearchString, Vector newSection)",
                               "inserting line: " +
                               newSection.elementAt(x) +
                               "at line number: " +
                               lineNumber);

            fileVector.insertElementAt(newSection.elementAt(x), lineNumber);
        }

        Logger.writeTraceExit(Level.DEBUG_MID,
                               new AsciiFileUtil(),
                               "insertSectionAfterString(Vector fileVector, String SearchString, Vector newSection)");

        return fileVector;
    }

    /**
     * Does the same insertion as insertSectionAfterString, but at an index the caller gives, with
     * no search; the passed Vector is changed in place. The first line lands at lineNumberFound +
     * 1, so lineNumberFound must lie between -1 and size() - 1. A value of -1 puts the section at
     * the top and size() - 1 puts it at the end. Anything larger makes insertElementAt throw
     * ArrayIndexOutOfBoundsException.
     */
    public static Vector insertSectionAfterLine(Vector fileVector,
                                                int lineNumberFound,
                                                 Vector newSection) {
        Logger.writeTraceEntry(Level.DEBUG_MID,
                                new AsciiFileUtil(),
                                "insertSectionAfterLine",
                                "lineNumber = " + lineNumberFound);

        //Insert section after the given line number, increment line number before insertion
        //to skip past that line
        for (int x = 0; x < newSection.size(); x++){
            int lineNumber = (lineNumberFound + 1 + x);

            Logger.writeTrace(Level.DEBUG_MID,
                               new AsciiFileUtil(),
                               "insertSectionAfterLine",
                               "inserting line: " +
                               newSection.elementAt(x) +
                               "at line number: " +
                               lineNumber);

            fileVector.insertElementAt(newSection.elementAt(x), lineNumber);
        }

        Logger.writeTraceExit(Level.DEBUG_MID,
                               new AsciiFileUtil(),
                               "insertSectionAfterLine");

        return fileVector;
    }

    /**
     * Appends by reading the whole file, adding newLine as the last element and rewriting the
     * file, so the file must already exist. A missing file makes the read fail, and that error is
     * only traced. The rewritten file ends every line, the new one included, with the platform
     * line separator.
     */
    public static void appendLineToFile(String fileName,
                                        String newLine) {
        Vector fileVector;

        Logger.writeTraceEntry(Level.DEBUG_MID,
                                new AsciiFileUtil(),
                                "appendLineToFile",
                                "File: " + fileName +
                                ", newLine = " + newLine);

        try {
            fileVector = AsciiFileUtil.getFileAsStringVector(fileName);
            fileVector.addElement(newLine);
            // The full new content is traced at INFO before the write, one trace call per line.
            AsciiFileUtil.printVectorWithHeading(fileVector, "New File:");
            AsciiFileUtil.putFileAsStringVector(fileName, fileVector);
         } catch(IOException ioe) {
               Logger.writeTraceExit(Level.DEBUG_MID,
                                      new AsciiFileUtil(),
                                      "appendLineToFile",
                                      "IOException trying to append string to file: " +
                                      ioe.getMessage());
         }

        Logger.writeTraceExit(Level.DEBUG_MID,
                               new AsciiFileUtil(),
                               "appendLineToFile");

       return;

    }

    /**
     * Runs replaceSubString over every non-null, non-empty element and stores each result back at
     * the same index. The flag is set for every such line whether or not it held oldSubString. So
     * a Vector holding only "abc" returns true even for oldSubString "x", and only an empty or
     * all-blank Vector returns false.
     */
    public static boolean replaceStringFromStringVector(Vector lineVector,
                                                        String oldSubString,
                                                        String newSubString) {
        String currentLine = null;
        boolean searchTextFound = false;

		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"replaceStringFromStringVector",
                                "Replace " + oldSubString +
                                " with " + newSubString);
        for (int counter =0; counter < lineVector.size(); counter++){
            currentLine = (String) lineVector.elementAt(counter);
            //Ignore blank lines
            if (currentLine == null) {
            } else if (currentLine.length() == 0) {
            } else {
                //Replace all instances of oldString with newString in the current line
                lineVector.setElementAt(replaceSubString(currentLine,
                                                         oldSubString,
                                                         newSubString),
                                       counter);
                searchTextFound = true;
            }
        }

        Logger.writeTraceExit(Level.DEBUG_MID,
						       new AsciiFileUtil(),
						       "replaceStringFromStringVector");

        return(searchTextFound);
    }

    /**
     * Same as replaceStringFromStringVector, except that lines whose first character is '#' are
     * left unchanged and do not set the flag. A Vector of only comments and blank lines returns
     * false.
     */
    public static boolean replaceStringFromStringVectorNC(Vector lineVector,
                                                          String oldSubString,
                                                          String newSubString) {
        String currentLine = null;
        boolean searchTextFound = false;

		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"replaceStringFromStringVectorNC",
                                "Replace " + oldSubString +
                                " with " + newSubString);
        for (int counter =0; counter < lineVector.size(); counter++){
            currentLine = (String) lineVector.elementAt(counter);
            //Ignore blank lines
            if (currentLine == null) {
            } else if (currentLine.length() == 0) {
            } else if (currentLine.charAt(0) == '#') {
                //It's a commented line - ignore it
            } else {
                //Replace all instances of oldString with newString in the current line
                lineVector.setElementAt(replaceSubString(currentLine,
                                                         oldSubString,
                                                         newSubString),
                                       counter);
                searchTextFound = true;
            }
        }

        Logger.writeTraceExit(Level.DEBUG_MID,
						       new AsciiFileUtil(),
						       "replaceStringFromStringVectorNC");

        return(searchTextFound);
    }

    /**
     * Reads every line without its line terminator. An empty file gives an empty Vector. On an
     * IOException the reader is closed, and the error is rethrown with the file name in the
     * message.
     */
    public static Vector getFileAsStringVector(String fileName) throws IOException {
        //Reads the file into a vector of strings
        String fileLine;
        Vector fileVector = new Vector();

        Logger.writeTraceEntry(Level.DEBUG_MID,
                                new AsciiFileUtil(),
                                "getFileAsStringVector",
                                "File name: " + fileName);

        // Try-with-resources closes the reader whether the loop ends normally or fails. readLine
        // accepts \n, \r or \r\n as line ends, so mixed endings read the same, and a final line
        // without a terminator is still returned. A missing file raises FileNotFoundException
        // here, which is converted like any other IOException.
        try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
            fileLine = null;
            while ((fileLine = reader.readLine()) != null){
                fileVector.addElement(fileLine);
            }
        } catch (IOException ioe) {
            Logger.writeTraceExit(Level.DEBUG_MID,
                                   new AsciiFileUtil(),
                                   "getFileAsStringVector",
                                   "Error in file I/O: " + fileName +
                                   ",  stacktrace = " +
                                   ioe.getMessage());

            // The new exception carries only the file name and the original message text, not the
            // original exception as its cause.
            throw new IOException("Error in file I/O: " + fileName +
                                  ",  stacktrace = " +
                                  ioe.getMessage());
        }

        Logger.writeTrace(Level.DEBUG_MAX,
                           new AsciiFileUtil(),
                           "getFileAsStringVector",
						   "Got file as string vector");

        Logger.writeTraceExit(Level.DEBUG_MID,
                               new AsciiFileUtil(),
                               "getFileAsStringVector");

        return(fileVector);
    }

    /**
     * Replaces the file's contents with the elements, each followed by the platform separator from
     * BufferedWriter.newLine. So a file read with getFileAsStringVector and written back may
     * change its line endings, and it always ends with a separator when non-empty. An empty Vector
     * leaves an empty file. Each element is cast to String, so the Vector must hold only Strings.
     */
    public static void putFileAsStringVector(String fileName, Vector fileVector) throws IOException{
        //Writes a vector of strings    to the file

        Logger.writeTrace(Level.DEBUG_MID,
                           new AsciiFileUtil(),
                           "putFileAsStringVector",
						   "File name: " + fileName);



        try {
            //First delete the file
            File deleteFile;
            deleteFile = new File(fileName);
            // The result of delete is not checked. FileWriter then creates the file, or truncates
            // any file still present, so the old contents are gone either way.
            deleteFile.delete();
            //Then open file again, creating empty file
            BufferedWriter writer = new BufferedWriter(new FileWriter(fileName));
            for (int count = 0; count < fileVector.size(); count++) {
                writer.write( (String) fileVector.elementAt(count));
                writer.newLine();
            }
            // close flushes the BufferedWriter, so any text still held in its buffer is written to
            // the file at this point.
            writer.close();
        } catch (IOException ioe){
			Logger.writeTrace(Level.DEBUG_MID,
							   new AsciiFileUtil(),
							   "putFileAsStringVector",
							   "Exception in putFileAsStringVector" +
							   ioe);
            // As in getFileAsStringVector, the new IOException carries the file name and message
            // but not the original cause.
            throw new IOException("Error in file I/O: " + fileName +
                                  ",  stacktrace = " +
                                  ioe.getMessage());
        }

        Logger.writeTrace(Level.DEBUG_MAX,
                           new AsciiFileUtil(),
                           "putFileAsStringVector",
						   "Put file as string vector");

        Logger.writeTraceExit(Level.DEBUG_MID,
                               new AsciiFileUtil(),
                               "putFileAsStringVector");

         return;

    }
   /**
    * Returns the first non-empty, non-comment line of the file that contains stringToFind, found
    * through getFileAsStringVector and getLineFromStringVectorNC. A read failure becomes an
    * IOException that names the file. When no line matches, a WARN trace is written. The method
    * then either throws a plain Exception or returns null, depending on throwWarnings.
    */
   public static String searchFile(String filename, String stringToFind, boolean throwWarnings)
          throws IOException, Exception {
		Logger.writeTraceEntry(Level.DEBUG_MID,
								new AsciiFileUtil(),
								"searchFile");

        // This placeholder is always replaced: the try either assigns the search result, which may
        // be null, or throws.
        String currentLine = new String("line not set yet");

	    try {
            currentLine = getLineFromStringVectorNC(getFileAsStringVector(filename),
                                                  stringToFind);
        } catch(IOException ioe) {
			Logger.writeTrace(Level.ERROR,
							   new AsciiFileUtil(),
							   "searchFile",
							   "IO Error opening file: " + filename);

            throw new IOException("IO Error opening file: " + filename +
						          ", error message = " + ioe.getMessage());
		}
        if (currentLine == null) {
			Logger.writeTrace(Level.WARN,
							   new AsciiFileUtil(),
							   "searchFile",
							   "String not found: " + stringToFind + " in " + filename);
            if (throwWarnings) {
			    Logger.writeTraceExit(Level.DEBUG_MID,
							           new AsciiFileUtil(),
							           "searchFile",
							           "String not found: " + stringToFind + " in " + filename);

                // A plain Exception is thrown here, which is why the method declares Exception
                // besides IOException.
                throw new Exception("String not found: " + stringToFind + " in " + filename);
            } else {
			    Logger.writeTraceExit(Level.DEBUG_MID,
							           new AsciiFileUtil(),
							           "searchFile",
							           null);
                return null;
            }
        }

		Logger.writeTraceExit(Level.DEBUG_MID,
							   new AsciiFileUtil(),
							   "searchFile",
					           currentLine);

        return currentLine;

   }


    /**
     * Copies by reading the whole source into memory and writing it out line by line. The
     * destination therefore gets platform line separators and a trailing one. Any IOException
     * becomes an unchecked SecurityException carrying the message, so the method either returns
     * true or throws; it never returns false.
     */
    public static boolean copyFile(String sourceFile, String destinationFile) throws SecurityException {
         //Read source file into vector and write back out to destination file
         //Not much use for large files!
         boolean copyResult = false;
         Vector fileAsVector = null;

        Logger.writeTraceEntry(Level.DEBUG_MID,
                                new AsciiFileUtil(),
                                "copyFile",
								"Copy " + sourceFile +
								" to  " + destinationFile);
        try {
            fileAsVector = getFileAsStringVector(sourceFile);
            File destinationFileHandle = new File(destinationFile);
            // createNewFile returns false when the file already exists. That result is ignored,
            // and putFileAsStringVector then replaces the contents anyway.
            destinationFileHandle.createNewFile();
            putFileAsStringVector(destinationFile, fileAsVector);

        } catch (IOException ioe) {
             Logger.writeTraceExit(Level.DEBUG_MID,
                                    new AsciiFileUtil(),
                                    "copyFile",
                                    "Exception in copyFile " +
                                    ioe);
          throw new SecurityException("Exception copying file: " + sourceFile +
                                           ", stacktrace = " +
                                  ioe.getMessage());
        }

        Logger.writeTraceExit(Level.DEBUG_MID,
                               new AsciiFileUtil(),
                               "copyFile");

        copyResult = true;
        return(copyResult);

    }
    /**
     * Returns the result of File.renameTo, so a failed rename gives false rather than an
     * exception. Only a SecurityException from the file calls is caught, and it is rethrown as a
     * new SecurityException whose message names the old file.
     */
    public static boolean renameFile(String oldFileName, String newFileName) throws SecurityException {
        boolean renameResult = false;

        Logger.writeTraceEntry(Level.DEBUG_MID,
                                new AsciiFileUtil(),
                                "renameFile",
								"Rename " + oldFileName +
								" to  " + newFileName);
        try {
            File oldFileHandle = new File(oldFileName);
            File newFileHandle = new File(newFileName);
            renameResult = oldFileHandle.renameTo(newFileHandle);

            // Both paths return renameResult. This branch only traces the exit earlier when the
            // rename fails.
            if (renameResult != true) {

                Logger.writeTraceExit(Level.DEBUG_MID,
                                       new AsciiFileUtil(),
                                       "renameFile");
                return(renameResult);
            }

        } catch (SecurityException se) {
             Logger.writeTraceExit(Level.DEBUG_MID,
                                    new AsciiFileUtil(),
                                    "renameFile",
                                    "Exception in renameFile " +
                                    se);
          throw new SecurityException("Exception renaming file: " + oldFileName +
                                           ", stacktrace = " +
                                  se.getMessage());
        }

        Logger.writeTraceExit(Level.DEBUG_MID,
                               new AsciiFileUtil(),
                               "renameFile");

        return(renameResult);

    }
    /**
     * Doubles each backslash and copies every other character unchanged, so C:\a\b becomes
     * C:\\a\\b. A null input throws NullPointerException when its length is read.
     */
    public static String insertDoubleSlashes(String inputString) {
            Logger.writeTraceEntry(Level.DEBUG_MID,
                                    new AsciiFileUtil(),
                                    "insertDoubleSlashes");

            StringBuffer outBuffer = new StringBuffer();

            for (int count = 0; count < inputString.length(); count++) {
                if (inputString.charAt(count) == '\\') {
                    outBuffer.append("\\");
                }
                outBuffer.append(inputString.charAt(count));
            }
            Logger.writeTraceExit(Level.DEBUG_MID,
                                   new AsciiFileUtil(),
                                   "insertDoubleSlashes",
                                   outBuffer.toString());
            return(outBuffer.toString());

    }
    /**
     * Collapses each pair of backslashes into one, which undoes insertDoubleSlashes. Null throws
     * NullPointerException.
     */
    public static String removeDoubleSlashes(String inputString) {
            // The trace calls in this method use the name "insertDoubleSlashes".
            Logger.writeTraceEntry(Level.DEBUG_MID,
                                    new AsciiFileUtil(),
                                    "insertDoubleSlashes");

            int count;
            StringBuffer outBuffer = new StringBuffer();

            // The loop stops one before the last index, so count + 1 is always valid when testing
            // for a pair. A pair moves count onto its second backslash, which is appended, and the
            // loop increment then moves past it. Example: the four characters a, \, \, b append a,
            // then one backslash for the pair, and leave count at 3, where the final check appends
            // b. A lone backslash is copied once, and empty input returns "" because the final
            // check compares 0 with -1.
            for (count = 0; count < (inputString.length() - 1); count++) {
                if ((inputString.charAt(count) == '\\') &&
                   (inputString.charAt(count + 1) == '\\')) {
                        //If we have a double slash, move to next character
                        count++;
                        }
                    outBuffer.append(inputString.charAt(count));
                 }
            //Add the last character unless a pair that ends the input already took it
            if (count == inputString.length() - 1) {
                outBuffer.append(inputString.charAt(count));
            }

            Logger.writeTraceExit(Level.DEBUG_MID,
                                   new AsciiFileUtil(),
                                   "insertDoubleSlashes",
                                   outBuffer.toString());
            return(outBuffer.toString());

        }
    /**
     * Builds a command for a getShortName.exe helper under the given install directory, in
     * ManagementServer, TIMS, bin and w32-ix86. fileName is passed in double quotes. The method
     * runs the command and returns the first line it prints, with doubled backslashes collapsed.
     * The file name is returned as given when the process cannot be started or prints nothing.
     */
    public static String shorten_filename(String TMTinstallDir, String fileName) {

             Logger.writeTraceEntry(Level.DEBUG_MID,
                                    new AsciiFileUtil(),
                                    "shorten_filename");

             Logger.writeTrace(Level.INFO,
                                new AsciiFileUtil(),
                                "shorten_filename",
                                "Install directory: " + TMTinstallDir +
                                " File: " + fileName);

             String shortFileName = null;
             String strLine = null;
             Process process = null;
             String fileSeparator = System.getProperty("file.separator");
             //The different OS's have different separators in their file paths
             //We find out what kind of OS we are running on from this property


             String cmd = TMTinstallDir +
                          fileSeparator +
                          "ManagementServer" +
                          fileSeparator +
                          "TIMS" +
                          fileSeparator +
                          "bin" +
                          fileSeparator +
                          "w32-ix86" +
                          fileSeparator +
                          "getShortName.exe " +
                          "\"" +
                          fileName +
                          "\"";

             Logger.writeTrace(Level.INFO,
                               new AsciiFileUtil(),
                               "shorten_filename",
                               "cmd, before doubling = " + cmd);

            // Doubling covers the whole command, install directory included, so C:\T\bin becomes
            // C:\\T\\bin. The helper's output is later passed through removeDoubleSlashes.
            cmd = insertDoubleSlashes(cmd);

             Logger.writeTrace(Level.INFO,
                                new AsciiFileUtil(),
                                "shorten_filename",
                                "cmd = " + cmd);

             try {
                // If exec throws, the exception is only traced and the name is returned unshortened.
                process = Runtime.getRuntime().exec(cmd);
            } catch (Exception e) {
                Logger.writeTrace(Level.DEBUG_MAX,
                                   new AsciiFileUtil(),
                                   "shorten_filename",
                                   "Exception: " + e.getMessage());
            }
            // process stays null only when exec threw, since exec otherwise returns a Process.
            if (process == null) return fileName;

             Logger.writeTrace(Level.INFO,
                               new AsciiFileUtil(),
                               "shorten_filename",
                               "After running command, cmd = " + cmd);

            // Standard output is read to its end before standard error is checked. readLine blocks
            // until the helper writes a line or closes its output.
            InputStream stdout = process.getInputStream();


             //Retrieve return value from the getShortName program
            if (stdout != null) {
                BufferedReader br = new BufferedReader (new InputStreamReader(stdout));
                try {
                    while ((strLine = br.readLine ()) != null) {
                        //There should only be one line as output from running the
                        //getShortName command, this is the shortened filename.
                        //Further lines are only traced for debugging, not handled
                        //in any other way.
                        if (shortFileName == null) {
                            // Only the first line is kept as the result; any later lines go only
                            // to the trace.
                            shortFileName = strLine;
                        } else {
                            Logger.writeTrace(Level.DEBUG_MAX,
                                               new AsciiFileUtil(),
                                               "shorten_filename",
                                                "More output than just the filename.");
                        }
                        // This INFO trace runs for every line read, including the first.
                        Logger.writeTrace(Level.INFO,
                                          new AsciiFileUtil(),
                                          "shorten_filename",
                                          "More output than just the filename.");
                        Logger.writeTrace(Level.INFO,
                                           new AsciiFileUtil(),
                                           "shorten_filename",
                                           "Output from command is: " + strLine);

                    }
                    br.close();

                } catch (Exception e){
                    Logger.writeTraceExit(Level.DEBUG_MAX,
                                           new AsciiFileUtil(),
                                           "shorten_filename",
                                           "Exec command exception while reading process port");

                }
            }
            try {
                //Get standard error
               InputStream stderr = process.getErrorStream();

               // available() reports only bytes already buffered at this moment, so error text
               // written later is not read. When it is positive, the stream is read until the
               // helper closes it.
               if (stderr != null && stderr.available() > 0) {
			       Logger.writeTrace(Level.INFO,
								      new AsciiFileUtil(),
								      "shorten_filename",
                                      "Exec command  stderr (there may not be any)");

			       Logger.writeTrace(Level.INFO,
								      new AsciiFileUtil(),
								      "shorten_filename",
                                      "#");
                   BufferedReader br = new BufferedReader (new InputStreamReader(stderr));

                   while ((strLine = br.readLine ()) != null) {
				      Logger.writeTrace(Level.DEBUG_MAX,
								         new AsciiFileUtil(),
								         "shorten_filename",
                                         strLine);
                        Logger.writeTrace(Level.INFO,
								           new AsciiFileUtil(),
								           "shorten_filename",
                                           strLine);
                    }

                   br.close();
			       Logger.writeTrace(Level.INFO,
								      new AsciiFileUtil(),
								      "shorten_filename",
                                      "Exec end command stderr");
                }
            }
            catch (Exception e) {
                    Logger.writeTraceExit(Level.DEBUG_MID,
                                       new AsciiFileUtil(),
                                       "shorten_filename",
                                       "Exec command  exception while reading process stderr");
            } finally {
                // The finally block runs on every path after the null check, even when reading
                // failed. It closes the error stream, ignoring an IOException from close, and
                // destroys the process.
                try { process.getErrorStream().close(); } catch (IOException e) {}
                process.destroy();
            }

            // If the process printed nothing, the name is returned unshortened. An empty first
            // line throws StringIndexOutOfBoundsException.
            shortFileName = (shortFileName == null) ? fileName : removeDoubleSlashes(shortFileName);

             Logger.writeTraceExit(Level.DEBUG_MID,
                                    new AsciiFileUtil(),
                                    "shorten_filename",
                                    shortFileName);

             return (shortFileName);

        }




}
