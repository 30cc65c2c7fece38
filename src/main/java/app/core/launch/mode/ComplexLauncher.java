package app.core.launch.mode;

/** The complex mode uses the compute display under its own tag. */
public class ComplexLauncher extends ComputeLauncher {
    @Override
    protected String getTag() {
        return "ComplexDisplayFragment";
    }
}
