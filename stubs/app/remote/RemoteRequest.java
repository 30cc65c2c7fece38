/* Stand-in for the recognition server (not reachable here): it reads the printed expression off the picture
   with Debian's tesseract-ocr and answers in the server's JSON shape (latex, latex_confidence, error, error_info.id). */
package app.remote;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class RemoteRequest {
    private final byte[] image;

    public RemoteRequest(byte[] image) {
        this.image = image;
    }

    public String sendRequest() throws IOException, InterruptedException, JSONException {
        File file = File.createTempFile("scan", ".jpg");
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(image);
            }
            ProcessBuilder builder = new ProcessBuilder("tesseract", file.getPath(), "stdout", "--psm", "7", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            String tsv;
            try (InputStream in = process.getInputStream()) {
                tsv = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject response = new JSONObject();
            if (process.waitFor() != 0) return error(response, "image_not_supported", "The picture can't be read");
            StringBuilder text = new StringBuilder();
            double confidence = 100;
            for (String line : tsv.split("\n")) {
                String[] cells = line.split("\t");
                // words read with low confidence are the noise of a picture with nothing printed on it
                if (cells.length < 12 || !cells[0].equals("5") || cells[11].trim().isEmpty() || Double.parseDouble(cells[10]) < 50) continue;
                text.append(cells[11].trim());
                confidence = Math.min(confidence, Double.parseDouble(cells[10]));
            }
            if (text.length() == 0) return error(response, "image_no_content", "No content found");
            String latex = text.toString().replace("×", "\\times ").replace("÷", "\\div ").replace("−", "-");
            return response.put("latex", latex).put("latex_confidence", confidence / 100).toString();
        } finally {
            file.delete();
        }
    }

    private static String error(JSONObject response, String id, String message) throws JSONException {
        return response.put("error", message).put("error_info", new JSONObject().put("id", id)).toString();
    }
}
