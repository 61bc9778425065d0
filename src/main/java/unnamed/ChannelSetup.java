/*
 * Holds a fixed configuration type and channel index, and maps the channel index to a fixed mask
 * value.
 */
package unnamed;

public final class ChannelSetup
{
    public final int configType;
    public final int channelIndex;
    
    /**
     * Only the indices 2, 5, 22, 23, 29 and 42 give nonzero results; any other index, negatives
     * included, gives 0. For example, index 29 returns 12 and index 3 returns 0.
     */
    public final int getChannelMask() {
        switch (this.channelIndex) {
            default: {
                return 0;
            }
            case 2: {
                return 10;
            }
            case 5: {
                return 11;
            }
            case 23: {
                return 15;
            }
            case 22: {
                return 1073741824;
            }
            case 29: {
                return 12;
            }
            case 42: {
                return 16;
            }
        }
    }
    
    public ChannelSetup(final int configType, final int channelIndex) {
        this.configType = configType;
        this.channelIndex = channelIndex;
    }
}
