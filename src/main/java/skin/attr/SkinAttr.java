/*
 * Describes one skinnable view attribute: its name, the id and name of the resource it references,
 * and that resource's type name, which the appliers compare with "color" and "drawable". It also
 * holds an optional default object and a separate resource id that starts at -1. Equality and
 * hashing use only attrName and attrValueRefId, so two attributes that differ only in type name or
 * default count as the same set member or map key.
 */
package skin.attr;

import java.util.Arrays;

public class SkinAttr<T> {
    // 属性名
    public String attrName;

    // 属性引用的资源id
    public int attrValueRefId;

    // 引用资源的名称
    public String attrValueRefName;

    public String attrValueTypeName;

    public T attrDefaultObject;

    /**
     * -1 means not set; only the getter, the setter and toString touch it here, and toString
     * prints it as attrValueRefIdByResource.
     */
    public int resourceRefId = -1;

    public SkinAttr(String attrName, int attrValueRefId, String attrValueRefName, String attrValueTypeName) {
        this.attrName = attrName;
        this.attrValueRefId = attrValueRefId;
        this.attrValueRefName = attrValueRefName;
        this.attrValueTypeName = attrValueTypeName;
    }

    public SkinAttr(String attrName, int attrValueRefId, String attrValueRefName, String attrValueTypeName, T attrDefaultObject) {
        this.attrName = attrName;
        this.attrValueRefId = attrValueRefId;
        this.attrValueRefName = attrValueRefName;
        this.attrDefaultObject = attrDefaultObject;
        this.attrValueTypeName = attrValueTypeName;
    }

    public int getResourceRefId() {
        return resourceRefId;
    }

    public void setResourceRefId(int resourceRefId) {
        this.resourceRefId = resourceRefId;
    }

    /**
     * Null-tolerant equality: two nulls are equal, while a null and a non-null value are not.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // An exact class check, so a subclass instance never equals a plain SkinAttr, even with
        // the same fields.
        if (obj == null || SkinAttr.class != obj.getClass()) {
            return false;
        }

        SkinAttr other = (SkinAttr) obj;
        return attrValueRefId == other.attrValueRefId && equal(attrName, other.attrName);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the hashCode contract.
        return Arrays.hashCode(new Object[]{attrName, attrValueRefId});
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SkinAttr{");
        sb.append("attrName='").append(attrName).append('\'');
        sb.append(", attrValueRefId=").append(attrValueRefId);
        sb.append(", attrValueRefName='").append(attrValueRefName).append('\'');
        sb.append(", attrValueTypeName='").append(attrValueTypeName).append('\'');
        sb.append(", attrDefaultObject=").append(attrDefaultObject);
        sb.append(", attrValueRefIdByResource=").append(resourceRefId);
        sb.append('}');
        return sb.toString();
    }
}
