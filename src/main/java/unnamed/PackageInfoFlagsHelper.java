package unnamed;

public class PackageInfoFlagsHelper extends PackageInfoHelper {
}
