// Build step run by android.sh: rewrites a jar's Support Library references to AndroidX with
// Jetifier's processor, as app builds do. Usage: java -cp <jetifier jars> Jetify.java in.jar out.jar
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

public class Jetify {
    /**
     * args[0] is the input jar and args[1] the output. With fewer than two arguments, the last
     * call throws ArrayIndexOutOfBoundsException after the processor is built.
     */
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
            ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        // Set.of holds a single mapping, so each run converts exactly one jar.
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
