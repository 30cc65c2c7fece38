/*
 * Keeps calculator state between sessions by Java-serializing each value into its own file in a
 * vars folder under the app's files directory, and reading it back. saveAll and restoreAll walk
 * four groups in the same order: single variables from FunctionRegistry, five matrices from
 * DataParser, five vectors from ExpressionFactory and two statistic tables from ParserFactory,
 * each holder tied to a fixed file name. Writes go through writeObject and fileFor; reads go
 * through readVector or readExpression, then readObject2 and readStream. Every restore is caught
 * per item, so a missing or unreadable file leaves only that holder unchanged.
 */
package app.database;

import android.content.Context;

import expressions.ArrayExpression;
import expressions.ExpressionList;
import expr.matrix.DataParser;
import calc.math.token.statistic.ParserFactory;
import math.expr.FunctionRegistry;
import math.expr.ValueNode;
import math.vector.ExpressionFactory;

import com.soltavik.common.debug.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Map;

public class SerialDatabase {
    private static final String LOG_TAG = "JavaSerialDatabase";

    // static file names
    private static final String MAT_A_FILE = "mat_a.ncalc";
    private static final String MAT_B_FILE = "mat_b.ncalc";
    private static final String MAT_C_FILE = "mat_c.ncalc";
    private static final String MAT_D_FILE = "mat_d.ncalc";
    private static final String MAT_ANS_FILE = "mat_ans.ncalc";

    /**
     * Restore reads exactly the name that save wrote, so renaming any of these constants leaves
     * files saved under the old name unread, and that holder keeps its current value.
     */
    private static final String VEC_A_FILE = "vec_a.ncalc";
    private static final String VEC_B_FILE = "vec_b.ncalc";
    private static final String VEC_C_FILE = "vec_c.ncalc";
    private static final String VEC_D_FILE = "vec_d.class";
    private static final String VEC_ANS_FILE = "vec_ans.ncalc";

    private static final String STAT_1_FILE = "stat_1.class";
    private static final String STAT_2_FILE = "stat_2.class";

    private static final String CLASS_SUFFIX = ".class";
    /**
     * A single variable is stored as VAR_PREFIX + name + CLASS_SUFFIX, so a variable named x goes
     * to var_x.class inside VARS_DIR.
     */
    private static final String VAR_PREFIX = "var_";
    private static final String VARS_DIR = "vars" + File.separator;
    /**
     * Only used for getFilesDir, so every instance built from the same context shares one vars
     * directory.
     */
    private final Context context;

    public SerialDatabase(Context context) {
        this.context = context;
    }

    /**
     * Use {@link ObjectInputStream} to get the output
     * Close all stream
     *
     * @param <T> - the class to read
     */
    private <T> T readStream(InputStream inputStream, Class<T> classOfT) throws IOException, ClassNotFoundException {
        try {
            final ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            try {
                // classOfT is never consulted and the cast is unchecked, so a file holding another
                // type is not rejected here; the ClassCastException surfaces where a caller
                // assigns the result to a concrete type, as in readVector.
                final T o = (T) objectInputStream.readObject();
                return o;
            } finally {
                // Closes the object stream and then the underlying stream, also when readObject
                // throws.
                objectInputStream.close();
            }
        } finally {
            // Needed when the ObjectInputStream constructor fails on a bad or empty header,
            // because then there is no object stream to close the file.
            inputStream.close();
        }
    }

    /**
     * Use {@link ObjectOutputStream} to write all object
     * Close all stream
     *
     * @param outputStream - the stream to write
     * @param object       - the object to write
     * @throws IOException
     */
    private void writeStream(OutputStream outputStream, Object object) throws IOException {
        try {
            final ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            try {
                objectOutputStream.writeObject(object);
                objectOutputStream.flush();
            } finally {
                objectOutputStream.close();
            }
        } finally {
            // Closes the file when writing the ObjectOutputStream header fails before
            // objectOutputStream exists.
            outputStream.close();
        }
    }

    /**
     * Make sure the directory created
     *
     * @param filename - the file name
     * @return {@link File} object
     */
    private File fileFor(String filename) {
        final File filesDir = context.getFilesDir();
        final File varDir = new File(filesDir, VARS_DIR);
        // Runs on every read and write, so a deleted vars directory is made again. The return
        // value is ignored; a directory that cannot be made shows up later as a
        // FileNotFoundException from the stream constructor.
        varDir.mkdirs();
        return new File(varDir, filename);
    }

    /**
     * save all single variables
     */
    private void saveSingleVariables() {
        if (DebugLog.DEBUG) DebugLog.debug(LOG_TAG, "saveSingleVariable() called");
        final Iterable<? extends Map.Entry<?, ?>> entries = FunctionRegistry.entries();
        for (Map.Entry<?, ?> entry : entries) {
            // A key that is not a String throws ClassCastException here, outside writeObject's
            // catch, and ends the whole saveAll.
            String name = VAR_PREFIX + (String) entry.getKey() + CLASS_SUFFIX;
            // writeObject swallows its own failures, so one variable that cannot be written does
            // not stop the loop.
            writeObject(name, entry.getValue());
        }
    }

    /**
     * save all statistic
     */
    private void saveStatistics() {
        // Stores the ArrayExpression behind each statistic table; restoreStatistics puts it back
        // with setAssociativity, the same pairing that matrices and vectors use.
        writeObject(STAT_1_FILE, ParserFactory.statistic1().getMatrix());
        writeObject(STAT_2_FILE, ParserFactory.statistic2().getMatrix());
    }

    /**
     * Read statistic from saved files
     */
    private void restoreStatistics() {
        // Each table has its own try, so a missing stat_1 file does not stop stat_2 from loading;
        // a table that fails keeps its current contents.
        try {
            ArrayExpression statsLeft = readVector(STAT_1_FILE);
            ParserFactory.statistic1().setAssociativity(statsLeft);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ArrayExpression statsRight = readVector(STAT_2_FILE);
            ParserFactory.statistic2().setAssociativity(statsRight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * read single expression
     */
    private void restoreSingleVariables() {
        // Iterates the fixed NAMES list, not the files on disk, so a saved file for a name not in
        // the list is ignored. A listed name with no file prints a FileNotFoundException and keeps
        // its value. A node whose assign throws, such as ConstantValue, is skipped the same way.
        for (final String name : FunctionRegistry.NAMES) {
            final ValueNode value = FunctionRegistry.getVariable(name);
            try {
                final ExpressionList expressionList = readExpression(VAR_PREFIX + name + CLASS_SUFFIX);
                value.assign(expressionList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * restore all vectors
     */
    private void restoreVectors() {
        try {
            ArrayExpression vectorA = readVector(VEC_A_FILE);
            ExpressionFactory.vectorA().setAssociativity(vectorA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ArrayExpression vectorB = readVector(VEC_B_FILE);
            ExpressionFactory.vectorB().setAssociativity(vectorB);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ArrayExpression vectorC = readVector(VEC_C_FILE);
            ExpressionFactory.vectorC().setAssociativity(vectorC);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ArrayExpression vectorD = readVector(VEC_D_FILE);
            ExpressionFactory.vectorD().setAssociativity(vectorD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ArrayExpression vectorAns = readVector(VEC_ANS_FILE);
            ExpressionFactory.vectorAns().setAssociativity(vectorAns);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restore single expression (such as alpha = {2, 1} ...)
     *
     * @param name - name of expression to read
     * @return - the {@link ExpressionList} to use for {@link ValueNode#assign(ExpressionList)}
     * @throws ClassNotFoundException
     * @throws IOException
     */
    public ExpressionList readExpression(String name) throws IOException, ClassNotFoundException {
        return readObject2(name, ExpressionList.class);
    }

    public <T> T readFile(File file, Class<T> token) {
        try {
            return readStream(new FileInputStream(file), token);
        } catch (Throwable e) {
            // Checked exceptions such as IOException come out unchanged and undeclared;
            // sneakyThrow never returns, and the throw keyword only satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    /**
     * @param fileLabel - file name to read
     * @return the object read
     */
    public <T> T readObject2(String fileLabel, Class<T> token) throws IOException, ClassNotFoundException {
        if (DebugLog.DEBUG)
            DebugLog.debug(LOG_TAG, "readObject() called with: filename = [" + fileLabel + "], type = [" + token + "]");

        // fileLabel is resolved inside the vars directory. A missing file throws
        // FileNotFoundException before readStream is entered, so no stream is left open.
        return readStream(new FileInputStream(fileFor(fileLabel)), token);
    }

    /**
     * Save all expression
     */
    public synchronized void saveAll() {
        if (DebugLog.DEBUG) DebugLog.debug(LOG_TAG, "saveAllVariable() called");
        // Synchronized on this instance, so save and restoreAll on the same object never
        // interleave. saveMatrices and saveVectors write through new instances on the same
        // context, which reach the same files.
        saveSingleVariables();
        saveMatrices();
        saveVectors();
        saveStatistics();
    }


    /**
     * Unlike writeObject, this takes a path chosen by the caller and prints any failure, not only
     * in debug builds.
     */
    public void writeFile(File file, Object matrix) {
        try {
            writeStream(new FileOutputStream(file), matrix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save object
     *
     * @param fileLabel - name to save
     * @param object    - object to save (such as {2, 2})
     */
    public void writeObject(String fileLabel, Object object) {
        try {
            // FileOutputStream truncates an existing file when it opens, so a write that fails
            // after that leaves a short or empty file; a later readVector fails on it and restore
            // keeps that holder's current value.
            writeStream(new FileOutputStream(fileFor(fileLabel)), object);
        } catch (Exception e) {
            if (DebugLog.DEBUG)
                DebugLog.debugError(LOG_TAG, "writeObject: Write failed", e);
        }
    }

    /**
     * @param fileLabel - file to read
     * @return the matrix object
     */
    public ArrayExpression readVector(String fileLabel) throws IOException, ClassNotFoundException {
        // Also used for matrices and statistic tables, because all of them are saved as
        // ArrayExpression.
        return readObject2(fileLabel, ArrayExpression.class);
    }

    /**
     * Restore all data
     */
    public synchronized void restoreAll() {
        if (DebugLog.DEBUG)
            DebugLog.debug(LOG_TAG, "restoreAlLVariable() called");
        // Same group order as saveAll. Because each step catches per item, restoreAll finishes
        // even when files are absent, such as before the first save.
        restoreSingleVariables();
        restoreMatrices();
        restoreVectors();
        restoreStatistics();
    }

    /**
     * Save all matrix to file
     */
    void saveMatrices() {
        if (DebugLog.DEBUG)
            DebugLog.debug(LOG_TAG, "saveMatrixVariable() called");
        // A second instance on the same context resolves the same vars directory, so writing
        // through it gives the same files as writing through this.
        SerialDatabase javaSerialDatabase = new SerialDatabase(context);

        ArrayExpression matrixA = DataParser.matrixA().getMatrix();
        javaSerialDatabase.writeObject(MAT_A_FILE, matrixA);

        ArrayExpression matrixB = DataParser.matrixB().getMatrix();
        javaSerialDatabase.writeObject(MAT_B_FILE, matrixB);

        ArrayExpression matrixC = DataParser.matrixC().getMatrix();
        javaSerialDatabase.writeObject(MAT_C_FILE, matrixC);

        ArrayExpression matrixD = DataParser.matrixD().getMatrix();
        javaSerialDatabase.writeObject(MAT_D_FILE, matrixD);

        ArrayExpression matrixAns = DataParser.matrixAns().getMatrix();
        javaSerialDatabase.writeObject(MAT_ANS_FILE, matrixAns);
    }

    /**
     * Save all vector to file
     */
    void saveVectors() {
        if (DebugLog.DEBUG)
            DebugLog.debug(LOG_TAG, "saveVectorVariable() called");
        SerialDatabase javaSerialDatabase = new SerialDatabase(context);

        ArrayExpression vectorA = ExpressionFactory.vectorA().getMatrix();
        javaSerialDatabase.writeObject(VEC_A_FILE, vectorA);

        ArrayExpression vectorB = ExpressionFactory.vectorB().getMatrix();
        javaSerialDatabase.writeObject(VEC_B_FILE, vectorB);

        ArrayExpression vectorC = ExpressionFactory.vectorC().getMatrix();
        javaSerialDatabase.writeObject(VEC_C_FILE, vectorC);

        ArrayExpression vectorD = ExpressionFactory.vectorD().getMatrix();
        javaSerialDatabase.writeObject(VEC_D_FILE, vectorD);

        ArrayExpression vectorAns = ExpressionFactory.vectorAns().getMatrix();
        javaSerialDatabase.writeObject(VEC_ANS_FILE, vectorAns);
    }

    /**
     * Read all matrix
     */
    void restoreMatrices() {
        // Five independent blocks, so one matrix failing to load does not stop the others.
        try {
            ArrayExpression matrixA = readVector(MAT_A_FILE);
            DataParser.matrixA().setAssociativity(matrixA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ArrayExpression matrixB = readVector(MAT_B_FILE);
            DataParser.matrixB().setAssociativity(matrixB);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ArrayExpression matrixC = readVector(MAT_C_FILE);
            DataParser.matrixC().setAssociativity(matrixC);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ArrayExpression matrixD = readVector(MAT_D_FILE);
            DataParser.matrixD().setAssociativity(matrixD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ArrayExpression matrixAns = readVector(MAT_ANS_FILE);
            DataParser.matrixAns().setAssociativity(matrixAns);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes through as is. T is inferred as
        // RuntimeException at the call site, which lets a checked exception pass without being
        // declared.
        throw (T) thrown;
    }

}
