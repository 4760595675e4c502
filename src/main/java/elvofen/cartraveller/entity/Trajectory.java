package elvofen.cartraveller.entity;

/**
 * Table of DaoMaster's schema that no screen reads or writes; it holds only its key.
 */
public class Trajectory {
    private Long id;

    public Trajectory(Long id) {
        this.id = id;
    }

    public Trajectory() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
