/*
 * Keeps the annotation data for the currently imported project in one shared instance. As a
 * Listener it is told of each import and derives a companion file path from the source path. It
 * loads that file with Simple XML when the file exists. Other code reads or replaces the data
 * through getProject and setProject, and save writes it back to the same path.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.ProjectImporter;
import com.brabeza.view.Listener;
import com.brabeza.view.PropertyChecker;
import com.brabeza.view.SPVFrame;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.load.Persister;

public class ShadowDataFileManager implements Listener {

    // Encoded extension of the shadow data file, decoded when the class is loaded
    private static final String fileSuffix = decode("");
    private static final ShadowDataFileManager instance = new ShadowDataFileManager();
    private SPVProjectData project;
    private String filePath;

    private ShadowDataFileManager() {
    }

    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    public static ShadowDataFileManager getInstance() {
        return instance;
    }

    @Override
    public void update(ProjectImporter document) throws OutOfMemoryError, Exception {
        // State from the previous project is dropped first, so a source with no usable extension
        // or no companion file leaves both fields null.
        project = null;
        filePath = null;
        String path = document.getSourcePath();
        // The part after the last dot is replaced. For plan.xml the dot is at index 4, and the
        // path becomes "plan." followed by the suffix. No dot (-1) or a leading dot (0) returns
        // early.
        int dotIndex = path.lastIndexOf(".");
        if (dotIndex <= 0 || dotIndex >= path.length()) {
            return;
        }
        this.filePath = path.substring(0, dotIndex + 1) + fileSuffix;
        File file;
        try {
            String canonicalPath = (new File(filePath)).getCanonicalPath();
            PropertyChecker.validateEntries(canonicalPath);
            file = new File(filePath);
        } catch (Exception exception) {
            file = new File("");
        }
        if (file.exists()) {
            Serializer serializer = new Persister();
            project = serializer.read(SPVProjectData.class, file);
        }
    }

    public SPVProjectData getProject() {
        return project;
    }

    public void setProject(SPVProjectData project) {
        this.project = project;
    }

    public void save() throws ShadowDataFileException {
        boolean flag = Annotation.flag;
        Serializer serializer = new Persister();
        try {
            // filePath is null if update never ran or returned early. new File(null) then throws
            // NullPointerException, which is wrapped like any write failure.
            String canonicalPath = new File(filePath).getCanonicalPath();
            PropertyChecker.validateEntries(canonicalPath);
            serializer.write(project, new File(filePath));
        } catch (Exception e) {
            throw new ShadowDataFileException(e);
        }
        if (SPVFrame.messageCount != 0) {
            Annotation.flag = !flag;
        }
    }
}
