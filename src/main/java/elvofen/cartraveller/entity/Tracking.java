package elvofen.cartraveller.entity;

/**
 * Table of DaoMaster's schema that no screen reads or writes; it holds only its key.
 */
public class Tracking {
    private Long id;

    public Tracking(Long id) {
        this.id = id;
    }

    public Tracking() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
