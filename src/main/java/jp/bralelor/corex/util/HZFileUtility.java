package jp.bralelor.corex.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * 
 * The utility class relates to file operation. 
 *
 *
 */
public class HZFileUtility {

    /** The file delomiter. */
    private static final String FILE_DELOMITER_1 = "\\";

    /** The file delomiter. */
    private static final String FILE_DELOMITER_2 = "/";

    /**
     * Check is the file of specified pathname exists
     * 
     * @param pathname
     *            the file name including full path
     * @return true if the filen exists, false otherwise
     */
    public static boolean isFileExists(String pathname) {

        File file = new File(pathname);
        return file.exists();
    }

    /**
     * Check is the file existed in the file array.
     * 
     * @param files
     *            the file array
     * @param file
     *            the file
     * @return true if the file is existed in the file array.
     */
    public static boolean isFileExisted(File[] files, File file) {

        // A null or empty array never contains anything, so the search ends early.
        if (files == null || files.length <= 0) {
            return false;
        }
        if (file == null) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            File tmpFile = files[i];
            if (tmpFile == null) {
                continue;
            }
            // Only the names are compared, not the parent paths, so "a/x.txt" and "b/x.txt" count
            // as the same file.
            if (tmpFile.getName().equals(file.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check is the string o URI for local file store.
     * 
     * @param uri
     *            the string o URI
     * @return true if the unput string is URI
     */
    public static boolean isURI(String uri) {

        boolean rtnURI = false;
        // A string counts only if both URI and URL accept it. URL also needs a known scheme, so
        // "foo:bar" passes URI but fails here.
        try {
            new URI(uri);
            new URL(uri);
            rtnURI = true;
        } catch (Exception e) {
            // Syntax and malformed errors just mean "not a URI". Anything else, such as a null
            // argument, is printed and still gives false.
            if (e instanceof URISyntaxException) {
                return rtnURI;
            }
            if (e instanceof MalformedURLException) {
                return rtnURI;
            }
            System.out.println("error:" + e.getLocalizedMessage());
        }
        return rtnURI;
    }

    /**
     * Check is the string is a file name.
     * 
     * @param filename
     *            the file name string
     * @return true if the string is a file name
     */
    public static boolean isFile(String filename) {

        File file = new File(filename);
        return file.isFile();
    }

    /**
     * Gets the file name from full file path like a path of a file name.
     * 
     * @param filepath
     *            the file path
     * @return the file name string
     */
    public static String getFileName(String filepath) {

        String rtnName = "";
        if (filepath != null && filepath.length() > 0) {
            int pos1 = filepath.lastIndexOf(FILE_DELOMITER_1);
            int pos2 = filepath.lastIndexOf(FILE_DELOMITER_2);
            // Both separators are checked because a path may mix "\" and "/". The later one wins,
            // so "a\b/c.txt" gives "c.txt".
            if (pos1 < 0 && pos2 < 0) {
                rtnName = filepath;
            } else if (pos1 >= 0 && pos1 > pos2) {
                rtnName = filepath.substring(pos1 + 1);
            } else if (pos2 >= 0 && pos2 > pos1) {
                rtnName = filepath.substring(pos2 + 1);
            }
        }
        return rtnName;
    }

    /**
     * Gets the file path from full file path like a path of a file name.
     * 
     * @param pathname
     *            the file path
     * @return the file path string not including the file name
     */
    public static String getFilePath(String pathname) {

        String rtnPath = null;
        try {
            if (pathname != null && pathname.length() > 0) {
                File f = new File(pathname);
                // The parent comes from File only when the path is an existing file. Otherwise the
                // path is cut at the last separator.
                if (f.exists() && f.isFile()) {
                    rtnPath = f.getParent();
                } else {
                    int index1 = pathname.lastIndexOf(FILE_DELOMITER_1);
                    int index2 = pathname.lastIndexOf(FILE_DELOMITER_2);
                    int index = index1;
                    if (index1 < index2) {
                        index = index2;
                    }
                    // With no separator, index is -1 and substring throws. The catch below then
                    // leaves the result null.
                    rtnPath = pathname.substring(0, index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtnPath;
    }

    /**
     * Replaces the special char to escape char in the string for XML file
     * format.
     * 
     * @param str
     *            the string that possibly includes special char
     * @return string whose special char replaced to the escape char.
     */
    public static String escapeXML(String str) {
        if (str == null) {
            return "";
        }
        StringBuffer returnStr = new StringBuffer();
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            // '&' is handled per character, so an existing entity such as "&lt;" is escaped a
            // second time to "&amp;lt;".
            if (c == '<') { // Escape '<'
                returnStr = returnStr.append("&lt;");
            } else if (c == '>') { // Escape '>'
                returnStr = returnStr.append("&gt;");
            } else if (c == '&') { // Escape '&'
                returnStr = returnStr.append("&amp;");
            } else if (c == '\"') { // Escape '"'
                returnStr = returnStr.append("&quot;");
            } else if (c == '\'') { // Escape '''
                returnStr = returnStr.append("&apos;");
            } else {
                returnStr = returnStr.append(c);
            }
        }
        return new String(returnStr);
    }

    /**
     * Replaces the special char to escape char in the string for base file name
     * format.
     * 
     * @param str
     *            the string that possibly includes special char
     * @param escapeChar
     *            the escape character that the special char will be replaced
     * @return string whose special char replaced to the escape char.
     */
    public static String escapeFileName(String str, String escapeChar) {
        if (str == null) {
            return "";
        }
        StringBuffer returnStr = new StringBuffer();
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            // Each listed character becomes one copy of escapeChar. With "_", "a b.txt" gives
            // "a_b_txt".
            if (c == '\\') {
                returnStr.append(escapeChar);
            } else if (c == '/') {
                returnStr.append(escapeChar);
            } else if (c == ':') {
                returnStr.append(escapeChar);
            } else if (c == '.') {
                returnStr.append(escapeChar);
            } else if (c == ',') {
                returnStr.append(escapeChar);
            } else if (c == ';') {
                returnStr.append(escapeChar);
            } else if (c == '*') {
                returnStr.append(escapeChar);
            } else if (c == '?') {
                returnStr.append(escapeChar);
            } else if (c == '\"') {
                returnStr.append(escapeChar);
            } else if (c == '<') {
                returnStr.append(escapeChar);
            } else if (c == '>') {
                returnStr.append(escapeChar);
            } else if (c == '|') {
                returnStr.append(escapeChar);
            } else if (c == '#') {
                returnStr.append(escapeChar);
            } else if (c == ' ') {
                returnStr.append(escapeChar);
            } else {
                returnStr.append(c);
            }
        }
        return new String(returnStr.toString());
    }

    /**
     * Check is there taboo char in the string for base file name format.
     * 
     * @param str
     *            the string that possibly includes taboo char
     * @return true if the string includes the taboo char
     */
    public static boolean isTabooFileName(String str) {
        boolean isTabooName = false;
        StringBuffer returnStr = new StringBuffer();
        // A null str throws NullPointerException here, since there is no null check.
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if (c == ',') {
                returnStr = returnStr.append(',');
            } else if (c == ';') {
                returnStr = returnStr.append(';');
            } else if (c == '*') {
                returnStr = returnStr.append('*');
            } else if (c == '?') {
                returnStr = returnStr.append('?');
            } else if (c == '\"') {
                returnStr = returnStr.append('\"');
            } else if (c == '<') {
                returnStr = returnStr.append('<');
            } else if (c == '>') {
                returnStr = returnStr.append('>');
            } else if (c == '|') {
                returnStr = returnStr.append('|');
            } else if (c == '#') {
                returnStr = returnStr.append('#');
            }

            // Only the first character is checked for a leading space. A leading '.' is allowed in
            // this variant.
            if (i == 0) {
                if (c != '.') {
                    if (c == ' ') {
                        returnStr = returnStr.append(' ');
                    }
                }
            }
        }

        String strTabooChars = new String(returnStr);
        // The result is true whenever any taboo character was collected. Only length() decides
        // this, because the reference comparison with "" does not test content.
        if (strTabooChars != null && strTabooChars != ""
                && strTabooChars.length() != 0) {
            isTabooName = true;
        } else {
            isTabooName = false;
        }
        return isTabooName;
    }

    /**
     * Check is there taboo char in the filename string for base file name
     * format.
     * 
     * @param str
     *            the string that possibly includes taboo char
     * @param strExtraChar
     *            the extrac characters to be checked
     * @return true if there is including teboo characters
     */
    public static boolean isTabooFileName(String str, String strExtraChar) {
        boolean isTabooName = false;
        StringBuffer returnStr = new StringBuffer();
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            // Unlike the one-argument variant, path separators, ':' and a leading '.' are also
            // taboo here.
            if (c == '\\') {
                returnStr = returnStr.append('\\');
            } else if (c == '/') {
                returnStr = returnStr.append('/');
            } else if (c == ':') {
                returnStr = returnStr.append(':');
            } else if (c == ',') {
                returnStr = returnStr.append(',');
            } else if (c == ';') {
                returnStr = returnStr.append(';');
            } else if (c == '*') {
                returnStr = returnStr.append('*');
            } else if (c == '?') {
                returnStr = returnStr.append('?');
            } else if (c == '\"') {
                returnStr = returnStr.append('\"');
            } else if (c == '<') {
                returnStr = returnStr.append('<');
            } else if (c == '>') {
                returnStr = returnStr.append('>');
            } else if (c == '|') {
                returnStr = returnStr.append('|');
            } else if (c == '#') {
                returnStr = returnStr.append('#');
            } else if (strExtraChar != null && strExtraChar.length() > 0) {
                int index = strExtraChar.indexOf(c);
                if (index >= 0) {
                    returnStr = returnStr.append(strExtraChar.charAt(index));
                }
            }
            if (i == 0) {
                if (c == '.') {
                    returnStr = returnStr.append('.');
                } else if (c == ' ') {
                    returnStr = returnStr.append(' ');
                }
            }
        }

        String strTabooChars = new String(returnStr);
        if (strTabooChars != null && strTabooChars != ""
                && strTabooChars.length() != 0) {
            isTabooName = true;
        } else {
            isTabooName = false;
        }
        return isTabooName;
    }

    /**
     * Makes a backup of the specified file by renaming it into the backup
     * path with the current date and time appended to its name.
     * 
     * @param saveFile
     *            the target file name
     * @param backupPath
     *            the backup file path
     * @return true if the backup file has been successfully created, false
     *         otherwise
     */
    public static boolean makeBackupFile(File saveFile, String backupPath) {
        boolean isSuccessed = false;

        try {
            if (saveFile.exists()) {
                Calendar date = Calendar.getInstance();
                // Date fields are joined without zero padding, so 2024-01-02 03:04:05 gives
                // ".bak_20241234" + "5". Different times can therefore produce the same suffix.
                File backupFile = new File(
                        (backupPath + "/" + saveFile.getName()) + ".bak_"
                                + date.get(Calendar.YEAR)
                                + (date.get(Calendar.MONTH) + 1)
                                + date.get(Calendar.DATE)
                                + date.get(Calendar.HOUR_OF_DAY) + ""
                                + date.get(Calendar.MINUTE) + ""
                                + date.get(Calendar.SECOND));
                // The file is moved rather than copied, so the original path no longer exists
                // after a successful backup.
                isSuccessed = saveFile.renameTo(backupFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccessed;

    }

    /**
     * Gets the TimeStamp object from String data
     * 
     * @param strTime
     *            the time value that can be used to create Timestamp object.
     * @return the Timestamp object
     */
    public static Timestamp getTimestamp(String strTime) {
        // Empty or null input gives the epoch (0 ms). Non-numeric input throws
        // NumberFormatException.
        Timestamp time = new Timestamp(0);
        if (strTime != null && strTime.trim().length() > 0) {
            time = new Timestamp(Long.parseLong(strTime));
        }
        return time;
    }

    /**
     * Gets the string representation of Timestamp
     * 
     * @param strTimestamp
     *            string representation of Timestamp included in the string data
     * @return the string representation of Timestamp
     */
    public static String getDateString(String strTimestamp) {
        if (strTimestamp == null || strTimestamp.trim().length() == 0) {
            return "";
        }

        Timestamp time = new Timestamp(Long.parseLong(strTimestamp));
        String ret = time.toString();
        // The seconds part is cut off. "2024-01-02 03:04:05.0" becomes "2024-01-02 03:04".
        ret = ret.substring(0, ret.lastIndexOf(":"));
        return ret;
    }

    /**
     * Copies the source file to the destination file
     * 
     * @param file1
     *            the source file
     * @param file2
     *            the destination file
     * @return true if the source file has been successfully copied to the
     *         content of the destination file, false otherwise
     */
    public static boolean copyFile(File file1, File file2) {
        if (file1 == null) {
            return false;
        }
        if (file2 == null) {
            return false;
        }
        try {
            // Both streams are closed by the copy helpers, including on failure.
            copy(new FileInputStream(file1), new FileOutputStream(file2), true);
        } catch (IOException ex) {
            System.out.println("入出力エラー！");
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Copies the source stream to the destination stream
     * 
     * @param is
     *            the input stream to be copied
     * @param os
     *            the output stream to be copied
     * @param useNewIO
     *            true if you use new I/O
     * @throws IOException
     */
    private static void copy(InputStream is, OutputStream os, boolean useNewIO) throws IOException {
        if (is instanceof FileInputStream && os instanceof FileOutputStream) {
            FileInputStream fis = (FileInputStream)is;
            FileOutputStream fos = (FileOutputStream)os;
            if (useNewIO) {
                copyWithChannel(fis, fos);
            } else {
                copyWithStream(fis, fos);
            }
        } else {
            copyWithStream(is, os);
        }
    }

    /**
     * Copies the source stream to the destination stream by the bufferd stream
     * 
     * @param is
     *            the input stream to be copied
     * @param os
     *            the output stream to be copied
     * @throws IOException
     */
    private static void copyWithStream(InputStream is, OutputStream os) throws IOException {
        // The same 2048-byte size is used for the read buffer and for both buffered wrappers.
        int buffer_size = 2048;
        byte buffer[] = new byte[buffer_size];
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(is, buffer_size);
            out = new BufferedOutputStream(os, buffer_size);
            int readsize;
            while ((readsize = in.read(buffer)) != -1) {
                out.write(buffer, 0, readsize);
            }
        }
        finally {
            // Closing the buffered wrappers also closes the streams passed in. Close failures are
            // ignored.
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies the source stream to the destination stream by the FileChannel
     * 
     * @param fis
     *            the input file stream to be copied
     * @param fos
     *            the output file stream to be copied
     * @throws IOException
     */

    private static void copyWithChannel(FileInputStream fis, FileOutputStream fos) throws IOException {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = fis;
            out = fos;
            FileChannel cIn = in.getChannel();
            FileChannel cOut = out.getChannel();
            // Only a single transferTo call is made, and its return value is not checked.
            cIn.transferTo(0, cIn.size(), cOut);
        }
        finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Gets the file name from full path
     * 
     * @param path
     *            the file path
     * @return the file name
     */
    public static String getOntologyNameFromPath(String path) {
        String ret = path.replaceAll("\\\\", "/");
        // If there is no "/", lastIndexOf returns -1, so the whole string is returned.
        ret = ret.substring(ret.lastIndexOf("/") + 1);

        return ret;
    }

    /**
     * Gets the file name from full path. Can select the file name include
     * extension or not.
     * 
     * @param pathname
     *            the full file path
     * @param hasExtension
     *            set true if the file name includes extension
     * @return the file name
     */
    public static String getOntologyNameFromPath(String pathname,
            boolean hasExtension) {

        String ret = getOntologyNameFromPath(pathname);
        try {
            if (!hasExtension) {
                // If there is no '.', substring(0, -1) throws. That exception is ignored and the
                // name is kept whole.
                ret = ret.substring(0, ret.lastIndexOf("."));
            }
        } catch (Exception e) {
            if (!(e instanceof StringIndexOutOfBoundsException)) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Gets the project name from full path of the file belong to project
     * 
     * @param path
     *            the full file path
     * @return the string of project name
     */
    public static String getProjectNameFromPath(String path) {
        String ret = path.replaceAll("\\\\", "/");
        // ont starts with the last "/". If there is no "/", substring(-1) throws.
        String ont = ret.substring(ret.lastIndexOf("/"));
        // replace removes every occurrence of ont, not just the last one.
        ret = ret.replace(ont, "");
        ret = ret.substring(ret.lastIndexOf("/") + 1);
        return ret;
    }

    /**
     * Gets the file data included in the file of specified path.
     * 
     * @param path
     *            the full file path
     * @return the string of file data included in the file of specified path
     */
    public static String getFileData(String path) {
        String ret = "";
        File file = new File(path);
        if (!file.exists()) {
            return ret;
        }

        try {

            // The file is always decoded as Shift_JIS, whatever its real encoding.
            BufferedReader bReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), "SJIS"));

            try {
                String line;
                while ((line = bReader.readLine()) != null) {
                    // Every line, including the last, ends with "\n", whatever line ending the
                    // file used.
                    ret += line + "\n";
                }
            } finally {
                bReader.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Gets the ontology file info from name of files of ontologies
     * 
     * @param fileName
     *            the name of ontology file
     * @return the OntologyFileInfo object
     */
    public static OntologyFileInfo getOntologyFileInfo(String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            return null;
        }
        String ontName = fileName;
        OntologyFileInfo ontFileInfo = new OntologyFileInfo();
        // A name is expected in the form name_user_update.ext. For example "wine_taro_3.xml" gives
        // name "wine", user "taro" and update "3".
        int i = ontName.lastIndexOf(".");
        if (i > 0) {
            ontName = ontName.substring(0, i);
        }
        int j = ontName.lastIndexOf("_");
        // A '_' at position 0 does not count, so each part before a separator must be non-empty.
        if (j > 0) {
            String strUpdate = ontName.substring(j + 1);
            ontFileInfo.setUpdate(strUpdate);
            ontName = ontName.substring(0, j);
        } else {
            return null;
        }
        int k = ontName.lastIndexOf("_");
        if (k > 0) {
            String strUserName = ontName.substring(k + 1);
            ontFileInfo.setUserName(strUserName);
            ontName = ontName.substring(0, k);
        } else {
            return null;
        }
        if (ontName.length() > 0) {
            ontFileInfo.setOntologyName(ontName);
            return ontFileInfo;
        } else {
            return null;
        }
    }

    /**
     * Gets the URI string for storing local file from full file path
     * 
     * @param path
     *            the full file path
     * @return the URI string for storing local file
     */
    public static String getUriFromLocalPath(String path) {
        String rtnPath = path;
        if (path == null || path.length() <= 0) {
            return null;
        }
        // Only spaces and full-width spaces (U+3000, UTF-8 E3 80 80) are percent-encoded. Other
        // characters are kept as they are.
        rtnPath = "file:///" + path.replace("\\", "/");
        rtnPath = rtnPath.replace(" ", "%20");
        rtnPath = rtnPath.replace("　", "%E3%80%80");

        return rtnPath;
    }
}
