/*
 * Builds the value chosen by the index fixed at construction: each get() call makes a new object
 * for indexes 0 to 6, 8 and 9, returns a boxed constant for 7, 10 and 11, and otherwise makes a
 * new MediationConfig.
 */
package unnamed;

public final class FactorySupplier implements InstanceProvider {
    public final int switching_field;

    public FactorySupplier(int i) {
        this.switching_field = i;
    }

    @Override
    public final java.lang.Object get() {
        switch (this.switching_field) {
            case 0:
                return new RequestQueue();
            case 1:
                return new ResponseCache();
            case 2:
                return new SignalStore();
            case 3:
                return new ads_mobile_sdk.t4();
            case 4:
                return new ads_mobile_sdk.t53();
            case 5:
                return new ads_mobile_sdk.pc();
            case 6:
                return new EventRecorder();
            case 7:
                return 300000000;
            case 8:
                return new SessionTracker();
            case 9:
                return new TaskScheduler();
            case 10:
                return "1.5.0";
            case 11:
                return 1;
        }
        // Any index outside 0 to 11, negatives included, ends here, so an unknown index yields a
        // MediationConfig rather than an exception.
        return new MediationConfig();
    }
}
