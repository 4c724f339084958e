/*
 * Chooses the SharedPreferences file name to use and opens it. Each name is a key followed by one
 * of a fixed list of suffixes. The chosen name is recorded as an empty marker file with a fixed
 * extension, in a subdirectory beside the app's files directory. The constructor first searches
 * for an existing marker. If none is found, it picks a random key and suffix pair, records it by
 * creating or renaming a marker, and then opens preferences under the resulting name. Later runs
 * find that marker and so reopen the same file.
 */
package app.integrity;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import names.ClassNameWriter;
import strings.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class PreferenceFileLocator {

    /**
     * Extension appended to every marker file name.
     */
    public final static String EXTENSION = StringDecoder.decode(StringDecoder.unhex("3D22EB06"));
    /**
     * Subdirectory name wrapped in platform separators, so it can sit between the parent of the
     * files directory and a marker file name.
     */
    public final static String separatorPath = (File.separatorChar + StringDecoder.decode(StringDecoder.unhex("6032E718E3779E5336FC9863")) + File.separatorChar);

    //Name suffixes that are combined with the given keys to form preference file names:
    public final static String[] candidateSuffixes = {
                                                    StringDecoder.decode(StringDecoder.unhex("2700CF28DF6A884C1CCF98216805555BAE41A672817C96F7E470010EA35E1C0C62")),
                                                    StringDecoder.decode(StringDecoder.unhex("7622C90CBF6A8C5A2CF3A67244366162D267A84EE41BB2EFC1")),
                                                    StringDecoder.decode(StringDecoder.unhex("506DF729CA74875A2DDA92205F0C7C23D85DB36B8B")),
                                                    StringDecoder.decode(StringDecoder.unhex("446FE72CCB51934C11A9B35346367D29884F9E72900D8AEEF3232428BB6E561C5F1FF513EA55B764")),
                                                    StringDecoder.decode(StringDecoder.unhex("5C36E052E9748C6A77D8865C442A642CB43EC378950EA4D0DF700C0CBC7E0B68742FD052E97E854F")),
                                                    StringDecoder.decode(StringDecoder.unhex("7636EC5EF326855305ED9D21682B7A518178C576EA0396F8C57C0114A95F231E4B2BED01C226AE46")),
                                                    StringDecoder.decode(StringDecoder.unhex("571CB229F760F65920E3CE62561C724BAC5E8163E62E9CF2FD1E170A927129335A03C2")),
                                                    StringDecoder.decode(StringDecoder.unhex("592AE204E77EB8701EDFCF25080A7558AC58B4688A7999EDE7230516E1472A364420B518C972F911")),
                                                    StringDecoder.decode(StringDecoder.unhex("5B6BC005F669866129DCB557744C5D728C7CA04C9105AAA4EF11201EBC652F22461BF626EC")),
                                                    StringDecoder.decode(StringDecoder.unhex("460FCC53B12BA84C02F0CA796911564B825DA048BF09BDE8FC2E7A6AAE0E250A2B38D1")),
                                                    StringDecoder.decode(StringDecoder.unhex("5469E510B571844501F2B9207625537CA65DB72F900AA0C5DB04046CB246183A411C")),
                                                    StringDecoder.decode(StringDecoder.unhex("252BFC53C161891775F5B673422B7050B9509540BA0182F5EB0E7F2A9E745C175B3C")),
                                                    StringDecoder.decode(StringDecoder.unhex("760FD53CFC78957A0CAA904058347D4CB46CA7709A3AB7CFFE017F19E95B5C012A0AE404D655")),
                                                    StringDecoder.decode(StringDecoder.unhex("7131D619F346A55401E99D220908207DAC5AB022A03F95D8BE3A071A9E733A02416CC012D077F659")),
                                                    StringDecoder.decode(StringDecoder.unhex("7D36C45DB34AF21B71DA985F7434236D835DB84A8B279FDBBE040A68BB730C145F35E9")),
                                                    StringDecoder.decode(StringDecoder.unhex("5D1EE258C062B74976AFBD5E77285222D05EC15EE01BB9F8C11A3B6BB4720D326915E53CE544A54C11FEB7745D19744D99")),
                                                    StringDecoder.decode(StringDecoder.unhex("5D36EE38D65EAA5514EC955843056477D96BB060E20BBCD1C4311B0CEE0529122B63CF2EEA52")),
                                                    StringDecoder.decode(StringDecoder.unhex("7E1DB20DC47EAC6B71AC846A5114724DD966B058917192FAD87A002F8863143F206EC501E045B271")),
                                                    StringDecoder.decode(StringDecoder.unhex("446BE03AE459B14770EB8B716725547CB347BB2CAA0183A8F910261295442A344229ED33")),
                                                    StringDecoder.decode(StringDecoder.unhex("640DE72EC952951472CB9D48794D7973A244A84D8B789DDEB8227D3E9D591E6A4B35C706C159B051")),
                                                    StringDecoder.decode(StringDecoder.unhex("2030C032EB7491112CF08A4863174563A95B9148A01DA0DCBE2B06638B642D0E7868B0")),
                                                    StringDecoder.decode(StringDecoder.unhex("563ED412E05AA8721EF5B977483A5762945C9D69A57C90EAFD3B7414BB402C2E4430EE33CD658B57")),
                                                    StringDecoder.decode(StringDecoder.unhex("490FB723BE5FF06733CE9369640D67539960BB23B319B1D9C03C2515AE7C09606632EA5BD077B64C")),
                                                    StringDecoder.decode(StringDecoder.unhex("771EF633E05B885974CF985E56105050AE71B342B138B6D8F8040B14BD5B2B3E4137B33DB6549744")),
                                                    StringDecoder.decode(StringDecoder.unhex("6633C205BE44AA5A36D28F44093B242FA4719722812BEAE9FC091431AF4F266F6734F45A")),
                                                    StringDecoder.decode(StringDecoder.unhex("4416D41BE260B15A22FBCA587A3A2274A278B762833AE1D1B92C26")),
                                                    StringDecoder.decode(StringDecoder.unhex("726DFE58EC26A8450DE39C6152302577A578BA23A530B1C9FF1F0B3D94070921750BC9")),
                                                    StringDecoder.decode(StringDecoder.unhex("5534C018C17C914276D2C85E5C2D4162BA609551E604A6C7DD2C0131AF551A2D2A30E113EE7CF746")),
                                                    StringDecoder.decode(StringDecoder.unhex("7B2CFE53E97AF4693DF4975B60455A5CB34097689B3AAAA5D125346EBB6E1B6F633FED26ED4B827B")),
                                                    StringDecoder.decode(StringDecoder.unhex("5E12F129E470F61625CBB674631A542A994A9B5E"))
                                                  };

    /**
     * Opened once in the constructor; every later read goes through it.
     */
    public final SharedPreferences prefs;

    /**
     * Reuses the preference file name recorded by an existing marker file. Otherwise picks a random
     * key and suffix combination, records it with a marker file and uses it instead of the default name.
     */
    public PreferenceFileLocator(@NonNull Context context, @NonNull String defaultName, @NonNull String[] keys) {
        String selectedName;
        try {
            // An empty result means no marker exists for any key and suffix pair.
            selectedName = findExistingPrefsName(context, keys);
            if (!selectedName.isEmpty()) {
                // Reusing the recorded name keeps the same preferences file across launches.
                defaultName = selectedName;
            } else {
                // Pairs every key with every suffix, ordered suffix by suffix. With 2 keys and the
                // 30 suffixes, the list holds 60 names.
                List<String> candidateNameList = new LinkedList<>();
                for (String candidateSuffix : candidateSuffixes) {
                    for (String key : keys) {
                        candidateNameList.add(key + candidateSuffix);
                    }
                }

                // Create internal directory if it doesn't exist
                final String PREFERENCES_DIRECTORY_PATH = context.getFilesDir().getParent() + separatorPath;
                File file = new File(PREFERENCES_DIRECTORY_PATH);
                // mkdir creates only the last path segment and its result is not checked. An
                // existing directory makes it return false without harm.
                file.mkdir();

                // The index falls in [0, size). An empty keys array makes size zero, so nextInt
                // throws and the catch below keeps the default name.
                String newName = candidateNameList.get(new Random().nextInt(candidateNameList.size()));
                // A marker left under the default name is renamed to the new name; otherwise a new
                // marker is created. Either way, the chosen name ends up recorded on disk.
                if (markerFileExists(context, defaultName)) {
                    renameMarkerFile(context, defaultName, newName);
                }else{
                    createMarkerFile(context, newName);
                }
                // Reached only when recording succeeded. If creating or renaming throws, the catch
                // keeps the earlier name.
                defaultName = newName;
            }
        } catch (Exception ignored) {}


        // Runs even after an exception, so preferences are always opened, under either the found,
        // new or default name.
        prefs = context.getSharedPreferences(defaultName, Context.MODE_PRIVATE);
    }

    /**
     * Searches suffix by suffix and, within each suffix, key by key. When several markers exist,
     * the earliest suffix wins, then the earliest key.
     */
    public final String findExistingPrefsName(@NonNull Context context, @NonNull String[] keys) {
        for (String candidateSuffix : candidateSuffixes) {
            for (String key : keys) {
                File markerFile = new File(context.getFilesDir().getParent() + separatorPath + key + candidateSuffix + EXTENSION);
                if (markerFile.exists()) {
                    return ClassNameWriter.concat(key, candidateSuffix);
                }
            }
        }
        return StringDecoder.decode(StringDecoder.unhex(""));
    }

    /**
     * createNewFile returns false when the marker already exists, and that case is reported as an
     * IOException. A missing directory makes createNewFile itself throw IOException.
     */
    public final void createMarkerFile(@NonNull Context context, @NonNull String name) throws IOException {
        final String PREFERENCES_DIRECTORY_PATH = context.getFilesDir().getParent() + separatorPath;
        File newMarkerFile = new File(PREFERENCES_DIRECTORY_PATH + name + EXTENSION);
        boolean created = newMarkerFile.createNewFile();

        if (!created) {
            throw new IOException(StringDecoder.decode(StringDecoder.unhex("4032E718E377E17336FC987542187F79857BD277B32FBAFEA92E2437BC1706317D2EA609E966AD472ABE8A3052183179926D936EB72CF3FFF0682B32B5521D21602EE307")));
        }
    }

    /**
     * Moves the marker from the old name to the new one, so only the new name stays recorded.
     * File.renameTo signals failure by returning false, which is turned into an IOException.
     */
    public final void renameMarkerFile(@NonNull Context context, @NonNull String oldName, @NonNull String newName) throws IOException {
        final String PREFERENCES_DIRECTORY_PATH = context.getFilesDir().getParent() + separatorPath;
        File oldMarkerFile = new File(PREFERENCES_DIRECTORY_PATH + oldName + EXTENSION);
        File newMarkerFile = new File(PREFERENCES_DIRECTORY_PATH + newName + EXTENSION);
        boolean renamed = oldMarkerFile.renameTo(newMarkerFile);
        if (!renamed) {
            throw new IOException(StringDecoder.decode(StringDecoder.unhex("5C38E01FF570A0572DF690305D147668817C9B75BC68B0F2FC242935FE434E2A7634E707E333AE512DFE977E5111314E8164817FB168A0F5E83A283FF9471C3D753FF40FE870A450")));
        }
    }

    /**
     * Only tests for the marker; it creates nothing, so it is safe to call before a name is
     * chosen.
     */
    public final boolean markerFileExists(Context context, String name) {
        final String PREFERENCES_DIRECTORY_PATH = context.getFilesDir().getParent() + separatorPath;
        File markerFile = new File(PREFERENCES_DIRECTORY_PATH + name + EXTENSION);

        return markerFile.exists();
    }

    /**
     * Returns null when the name is absent. SharedPreferences.getString throws ClassCastException
     * if a non-string value is stored under it.
     */
    public String getPreferenceValue(String name) {
        return prefs.getString(name, null);
    }
}
