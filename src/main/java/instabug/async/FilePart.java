package instabug.async;

/**
 * The file part of a multipart request: the form field name, the file name sent, the path it is
 * read from and its content type.
 */
public class FilePart {
    private final String partName;
    private final String fileName;
    private final String filePath;
    private final String fileType;

    public FilePart(String partName, String fileName, String filePath, String fileType) {
        this.partName = partName;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileType = fileType;
    }

    public String getPartName() {
        return partName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }
}
