package model;

/** Type of the value that CardBrandDetector's provider hands out, wrapped in a support.Wrapper. */
public interface Resource {
}
