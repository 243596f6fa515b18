class Store {
    java.lang.Integer size;
    item;

    count() {
        return size;
    }

    get() {
        return item;
    }

    void setSize(newSize) {
        size = newSize;
    }

    same(x) {
        return x;
    }
}
