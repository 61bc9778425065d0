package unnamed;

public class ResourceUtil extends DrawableLoader {
}
