package jp.renriria.stickmankick;

/**
 * Holds constants only. The nested class name lets callers write Manifest.permission.C2D_MESSAGE.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission required to receive C2DM messages. You create a permission with
         * this name in your Android manifest in order to enforce the rule that only
         * your application can register and receive messages for its app. The system
         * will fail to start your application if it does not have this enforcement in
         * place.
         * 
         */
        public static final String C2D_MESSAGE=
            "com.example.stickmankick.permission.C2D_MESSAGE";
    }
}
